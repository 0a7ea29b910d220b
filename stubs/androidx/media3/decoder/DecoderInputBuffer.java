// Stand-in for media3's DecoderInputBuffer: the bytes of one sample for a decoder.
package androidx.media3.decoder;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    public ByteBuffer data;
    public long timeUs;
}
