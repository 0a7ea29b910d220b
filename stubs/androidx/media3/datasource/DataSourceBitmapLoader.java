// Stand-in for media3's DataSourceBitmapLoader: decodes image bytes (artwork) into a Bitmap.
package androidx.media3.datasource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public final class DataSourceBitmapLoader {
    private DataSourceBitmapLoader() {
    }

    public static Bitmap decode(byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("Could not decode image data");
        }
        return bitmap;
    }
}
