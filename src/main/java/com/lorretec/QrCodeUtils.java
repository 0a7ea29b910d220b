/*
 * Renders text as a QR code with ZXing: the encoder yields a bit matrix at the requested size,
 * copied row by row into an ARGB pixel array and wrapped in an RGB_565 bitmap.
 */
package com.lorretec;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

public class QrCodeUtils {
    public static Bitmap generate(String text, int width, int height) {
        return generateWithMargin(text, width, height, 0);
    }

    public static Bitmap generateWithMargin(String text, int width, int height, int margin) {
        QRCodeWriter writer = new QRCodeWriter();
        HashMap hints = new HashMap();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // ZXing reads the quiet-zone width from this hint; generate passes 0 for no border.
        hints.put(EncodeHintType.MARGIN, margin + "");
        try {
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become 0 (black once RGB_565 drops alpha) and clear ones -1
                        // (white); the index is row-major, e.g. x 3, y 2 at width 240 is 483.
                        pixels[(y * width) + x] = 0;
                    } else {
                        pixels[(y * width) + x] = -1;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            // Encoding failures are logged and reported as null, so callers must handle a missing
            // bitmap.
            return null;
        }
    }
}
