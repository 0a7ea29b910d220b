package com.lorretec;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

public class QrCodeUtils {
    public static Bitmap generate(String str, int i, int i2) {
        return generateWithMargin(str, i, i2, 0);
    }

    public static Bitmap generateWithMargin(String str, int i, int i2, int i3) {
        QRCodeWriter writer = new QRCodeWriter();
        HashMap hashMap = new HashMap();
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The margin is passed as a string hint.
        hashMap.put(EncodeHintType.MARGIN, i3 + "");
        try {
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, i, i2, hashMap);
            // Pixels are stored row-major at y * width + x. With width 240, (5, 2) is index 485.
            int[] iArr = new int[i * i2];
            for (int i4 = 0; i4 < i2; i4++) {
                for (int i5 = 0; i5 < i; i5++) {
                    if (matrix.get(i5, i4)) {
                        // Set modules become 0, which is black once RGB_565 drops alpha. Unset
                        // modules are -1, which is white.
                        iArr[(i4 * i) + i5] = 0;
                    } else {
                        iArr[(i4 * i) + i5] = -1;
                    }
                }
            }
            return Bitmap.createBitmap(iArr, 0, i, i, i2, Bitmap.Config.RGB_565);
        } catch (WriterException kb) {
            kb.printStackTrace();
            // Returns null when encoding fails, so callers must handle a missing bitmap.
            return null;
        }
    }
}
