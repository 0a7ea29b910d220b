// Stand-in for media3's DataReader: a source of media bytes.
package androidx.media3.common;

import java.io.IOException;

public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
