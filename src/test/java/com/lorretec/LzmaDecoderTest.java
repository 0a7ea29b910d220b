/*
 * Round-trips UTF-8 text through an LZMA encoder and LzmaDecoder. The first five bytes of the
 * encoded output go to setDecoderProperties, and the stream after the 13-byte header goes to
 * decode; the decoded bytes must then equal the input exactly. The same decoder then has to refuse
 * a property array, and a stream cut in half has to end in EOFException.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

public class LzmaDecoderTest {

    @Test
    public void decodesWhatAnEncoderWrote() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            // Each line mixes ASCII, a varying number and multi-byte UTF-8 characters. For
            // example, i = 3 gives 3 * 7919 = 23757, and 23757 % 1000 = 757, so that line starts
            // "3 --> 757".
            text.append(i).append(" --> ").append(i * 7919 % 1000).append(" 字幕 subtitle line\n");
        }
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // .lzma layout: 5 property bytes, 8 bytes of size (unknown here, so an end marker), the stream
        try (LZMAOutputStream out = new LZMAOutputStream(packed, new LZMA2Options(), -1)) {
            out.write(data);
        }
        byte[] lzma = packed.toByteArray();

        LzmaDecoder decoder = new LzmaDecoder();
        assertTrue(decoder.setDecoderProperties(Arrays.copyOf(lzma, 5)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Skips the 13 header bytes and passes the same -1 size the encoder was given. true from
        // decode is required as well as the matching bytes.
        assertTrue(decoder.decode(new ByteArrayInputStream(lzma, 13, lzma.length - 13), out, -1));
        assertArrayEquals(data, out.toByteArray());

        assertFalse(decoder.setDecoderProperties(new byte[]{(byte) 225, 0, 0, 1, 0}));
        try {
            // Only half of the encoded length is offered from offset 13, so input runs out well
            // before the stream is complete.
            decoder.decode(new ByteArrayInputStream(lzma, 13, lzma.length / 2), new ByteArrayOutputStream(), -1);
            throw new AssertionError("a truncated stream decoded");
        } catch (EOFException expected) {
            // the data ended before its end marker
        }
    }
}
