/*
 * Plain JUnit tests of two wrappers: ReaderInputStream, which encodes a Reader's characters as
 * bytes in a given charset, and ResettableInputStream, which resets to a mark.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;

import org.junit.Test;

public class StreamsTest {

    @Test
    public void readerBecomesBytesInTheCharset() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            // Each emoji is a surrogate pair and takes four bytes in GB18030. Reading in 100-byte
            // chunks therefore splits characters across reads.
            text.append("第").append(i).append("集 😀 ");
        }
        Charset gb18030 = Charset.forName("GB18030");
        InputStream in = new ReaderInputStream(new StringReader(text.toString()), gb18030);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[100];
        for (int n; (n = in.read(chunk, 0, chunk.length)) != -1; ) {
            out.write(chunk, 0, n);
        }
        assertArrayEquals(text.toString().getBytes(gb18030), out.toByteArray());
        assertEquals(-1, in.read());
    }

    @Test
    public void resetsToTheMarkPastItsLimitWhenAsked() throws Exception {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ResettableInputStream in = new ResettableInputStream(new ByteArrayInputStream(data));
        // With unlimited set to false, a reset to a mark of limit 4 is expected to work after
        // reading 6000 bytes. The default instance below must refuse it.
        in.unlimited = false;
        in.skip(10);
        in.mark(4);
        byte[] first = new byte[6000];
        assertEquals(6000, in.read(first));
        in.reset();
        // skip(10) used bytes 0 to 9 and data[i] is i, so the first byte after the mark is 10.
        assertEquals(10, in.read());

        ResettableInputStream limited = new ResettableInputStream(new ByteArrayInputStream(data));
        limited.mark(4);
        limited.read(first);
        try {
            limited.reset();
            throw new AssertionError("reset past the mark's limit");
        } catch (IOException expected) {
            assertEquals("Cannot reset", expected.getMessage());
        }
    }
}
