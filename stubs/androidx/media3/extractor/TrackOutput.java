// Stand-in for media3's TrackOutput: takes a track's format and its sample bytes (the stand-in keeps only the format).
package androidx.media3.extractor;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;

import com.lorretec.SampleDataWriter;

import java.io.EOFException;
import java.io.IOException;

public interface TrackOutput {
    int SAMPLE_DATA_PART_MAIN = 0;

    void format(Format format);

    /** Reads and drops up to length bytes: nothing is decoded here. */
    default int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        int read = input.read(new byte[length], 0, length);
        if (read == C.RESULT_END_OF_INPUT && !allowEndOfInput) {
            throw new EOFException();
        }
        return read;
    }

    default void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        data.skipBytes(length);
    }

    default int sampleData(DataReader input, int length, boolean allowEndOfInput) throws IOException {
        return SampleDataWriter.sampleDataFromReader(this, input, length, allowEndOfInput);
    }

    default void sampleData(ParsableByteArray data, int length) {
        SampleDataWriter.sampleDataFromArray(this, data, length);
    }
}
