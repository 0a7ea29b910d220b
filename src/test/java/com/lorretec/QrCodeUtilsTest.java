/*
 * Encodes a text mixing Chinese characters and a URL into a 300 by 300 QR bitmap with QrCodeUtils,
 * then reads the bitmap's pixels back through ZXing and checks that the same text comes out.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilsTest {

    @Test
    public void generatedCodeReadsBack() throws Exception {
        String address = "推送地址 http://tv.local:9978/";
        Bitmap bitmap = QrCodeUtils.generate(address, 300, 300);
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // HybridBinarizer turns the ARGB pixels into black and white for QRCodeReader; the stride
        // of 300 passed to getPixels matches the bitmap width.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(address, new QRCodeReader().decode(image).getText());
    }
}
