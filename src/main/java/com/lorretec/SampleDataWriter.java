package com.lorretec;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

/**
 * A utility class for writing data from {@link DataReader} or {@link ParsableByteArray} to
 * {@link TrackOutput}s.
 */
public final class SampleDataWriter {

    /**
     * Passes up to {@code length} bytes from {@code dataReader} to {@code trackOutput} and returns the
     * result of {@link TrackOutput#sampleData}.
     */
    public static int sampleDataFromReader(
            TrackOutput trackOutput, DataReader dataReader, int length, boolean allowEndOfInput) throws java.io.IOException {
        // Returns the number of bytes appended, or C.RESULT_END_OF_INPUT when input ends and
        // allowEndOfInput is true.
        return trackOutput.sampleData(dataReader, length, allowEndOfInput, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }

    /** Copies {@code length} bytes from {@code data} to {@code trackOutput}. */
    public static void sampleDataFromArray(TrackOutput trackOutput, ParsableByteArray data, int length) {
        // Consumes length bytes from data, which must hold at least that many readable bytes.
        trackOutput.sampleData(data, length, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }
}
