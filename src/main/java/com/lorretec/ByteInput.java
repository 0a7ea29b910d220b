/*
 * The constructor reads ahead up to 256 bytes, rewinds, picks the charset, skips any byte order
 * mark so the reader never sees it, and wraps the rest in an InputStreamReader. read and close
 * pass straight through to that reader.
 */
package com.lorretec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an XML byte stream as characters in the encoding it declares: a byte order mark, or
 * encoding="..." in its XML declaration, and UTF-8 when it declares none.
 */
public class ByteInput extends Reader {
    /**
     * Matches only when the bytes begin exactly with "<?xml"; a declaration after leading
     * whitespace is not seen.
     */
    public static final Pattern ENCODING = Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([\\w.:-]+)[\"']");

    /** An input that must be set up before it is read. */
    public interface Initializer {
        void initialize() throws IOException;
    }

    public final Reader reader;

    public ByteInput(InputStream in) throws IOException {
        BufferedInputStream buffered = new BufferedInputStream(in);
        // The mark lets reset return to the first byte; the loop below reads at most 256 bytes,
        // within the mark's limit.
        buffered.mark(256);
        byte[] head = new byte[256];
        int length = 0;
        // Loops because one read may return fewer bytes than asked; a shorter stream stops at end
        // of input with length below 256.
        for (int n; length < head.length && (n = buffered.read(head, length, head.length - length)) > 0; ) {
            length += n;
        }
        buffered.reset();
        String charset = "UTF-8";
        int mark = 0;
        if (length >= 3 && (head[0] & 255) == 0xEF && (head[1] & 255) == 0xBB && (head[2] & 255) == 0xBF) {
            mark = 3;
        } else if (length >= 2 && ((head[0] & 255) == 0xFE && (head[1] & 255) == 0xFF)) {
            charset = "UTF-16BE";
            mark = 2;
        } else if (length >= 2 && ((head[0] & 255) == 0xFF && (head[1] & 255) == 0xFE)) {
            charset = "UTF-16LE";
            mark = 2;
        } else {
            // ISO-8859-1 maps each byte to exactly one char, so an ASCII declaration reads the
            // same whatever the real encoding of the rest.
            Matcher declared = ENCODING.matcher(new String(head, 0, length, StandardCharsets.ISO_8859_1));
            if (declared.find()) {
                charset = declared.group(1);
            }
        }
        buffered.skip(mark);
        // An encoding name the platform does not support makes this constructor throw
        // UnsupportedEncodingException.
        reader = new InputStreamReader(buffered, charset);
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        return reader.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
