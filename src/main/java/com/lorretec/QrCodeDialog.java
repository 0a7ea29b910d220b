/*
 * Dialog that shows the address from ProxyManager both as text under a fixed prompt and as a 240
 * mm square QR code of the same string, built once in the constructor. Touching outside does not
 * dismiss it.
 */
package com.lorretec;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.XNF5015.osd.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class QrCodeDialog extends BaseDialog {
    public final ImageView qrCodeView;
    public final TextView addressView;

    public QrCodeDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_remote);
        setCanceledOnTouchOutside(false);
        this.qrCodeView = findViewById(R.id.ivQRCode);
        this.addressView = findViewById(R.id.tvAddress);
        String address = ProxyManager.getInstance().getProxyUrl(false);
        this.addressView.setText(String.format("手机/电脑扫描上方二维码或者直接浏览器访问地址\n%s", address));
        // If encoding fails, generate returns null and the image view is left without a bitmap.
        this.qrCodeView.setImageBitmap(QrCodeUtils.generate(address, AutoSizeUtils.mm2px(getContext(), 240.0f), AutoSizeUtils.mm2px(getContext(), 240.0f)));
    }
}
