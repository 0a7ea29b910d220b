// Stand-in for media3's ImageDecoder: turns the bytes of an image sample into a Bitmap.
package androidx.media3.exoplayer.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.media3.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

public final class ImageDecoder {
    private final ArrayDeque<Bitmap> output = new ArrayDeque<>();

    public void queueInputBuffer(DecoderInputBuffer buffer) {
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.get(bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            output.add(bitmap);
        }
    }

    /** The next decoded image, or null. */
    public Bitmap dequeueOutputBuffer_2() {
        return output.poll();
    }
}
