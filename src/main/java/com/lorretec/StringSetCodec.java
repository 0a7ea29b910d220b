/*
 * Converts a set of strings to and from bytes: each entry is written as a base-128 varint length
 * followed by its string bytes, and decoding rebuilds a LinkedHashSet in stored order, where
 * duplicate strings collapse into one.
 */
package com.lorretec;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public class StringSetCodec implements FileTaskOwner.Codec {
    public static final StringSetCodec INSTANCE = new StringSetCodec();

    @Override
    public Object decode(@NonNull byte[] value, int offset, int length) {
        final Set set = new LinkedHashSet<>();
        // Zero length gives an empty set without touching the array.
        if (length > 0) {
            BinaryBuffer buffer = new BinaryBuffer(value, offset);
            int end = offset + length;
            while (buffer.position < end) {
                // each entry is a base-128 varint length followed by the string bytes
                byte[] data = (byte[]) buffer.data;
                int pos = buffer.position;
                buffer.position = pos + 1;
                int len = data[pos++];
                // Bytes are signed, so a first byte with the high bit set is negative and the
                // shift is nonzero, pulling in the next byte. For 300, stored as 0xAC 0x02: -84 &
                // 0x7f is 44, plus 2 << 7 is 256, giving 300.
                if (len >> 7 != 0) {
                    buffer.position = pos + 1;
                    len = len & 0x7f | data[pos++] << 7;
                    if (len >> 14 != 0) {
                        buffer.position = pos + 1;
                        len = len & 0x3fff | data[pos++] << 14;
                        if (len >> 21 != 0) {
                            buffer.position = pos + 1;
                            len = len & 0x1fffff | data[pos++] << 21;
                            if (len >> 28 != 0) {
                                buffer.position = pos + 1;
                                len = len & 0xfffffff | data[pos] << 28;
                            }
                        }
                    }
                }
                set.add(buffer.readString(len));
            }
            // Entries that run past the given length leave position beyond end and are rejected
            // here.
            if (buffer.position != end) {
                throw new IllegalArgumentException("Invalid String set");
            }
        }
        return set;
    }

    @Override
    public byte[] encode(@NonNull Object value) {
        Set set = (Set) value;
        byte[] out;
        if (set.isEmpty()) {
            out = new byte[0];
        } else {
            BinaryBuffer buffer;
            int totalSize = 0;
            int size = set.size();
            int i = 0;
            int[] sizes = new int[size];
            String[] strings = new String[size];
            for (String s : (Set<String>) set) {
                if (s == null) {
                    // A null entry is written as length -1, whose varint takes five bytes, with no
                    // string bytes after it.
                    totalSize += 5;
                    sizes[i] = -1;
                } else {
                    int len = BinaryBuffer.utf8Length(s);
                    strings[i] = s;
                    sizes[i] = len;
                    // The prefix takes one byte per started group of seven bits, so length 300
                    // needs 2 bytes plus 300.
                    totalSize += (len >> 7 == 0 ? 1 : (len >> 14 == 0 ? 2 : (len >> 21 == 0 ? 3 : (len >> 28 == 0 ? 4 : 5)))) + len;
                }
                i++;
            }
            buffer = new BinaryBuffer(totalSize);
            for (int i2 = 0; i2 < size; i2++) {
                int len = sizes[i2];
                // write the length as a base-128 varint
                int pos = buffer.position;
                int remaining = len;
                // Each byte carries seven bits, low first, with 0x80 set on all but the last; the
                // unsigned shift lets negative values end.
                while ((remaining & ~0x7f) != 0) {
                    ((byte[]) buffer.data)[pos] = (byte) (remaining & 0x7f | 0x80);
                    remaining >>>= 7;
                    pos++;
                }
                ((byte[]) buffer.data)[pos] = (byte) remaining;
                buffer.position = pos + 1;
                if (len >= 0) {
                    buffer.writeOptionalString(strings[i2]);
                }
            }
            out = (byte[]) buffer.data;
        }
        return out;
    }

    @Override
    public String getTypeName() {
        return "StringSet";
    }
}
