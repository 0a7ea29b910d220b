// Stand-in for media3's ParsableByteArray: bytes read from a position onwards.
package androidx.media3.common.util;

public final class ParsableByteArray {
    public final byte[] data;
    private int position;

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void skipBytes(int bytes) {
        // Moving below zero passes here; media3 refuses it.
        if (position + bytes > data.length) {
            throw new IllegalArgumentException("Only " + (data.length - position) + " bytes left");
        }
        position += bytes;
    }
}
