/*
 * Holds one of three unrelated states, chosen by the constructor and recorded in mode. Mode 0 is a
 * scoped table from names to values, mode 1 is a little-endian byte array with a read/write
 * cursor, and mode 2 is a message tied to a source name and offset. The fields ref and data change
 * type with the mode, so each method works only in the mode its casts expect; calling a byte
 * method on a mode 0 buffer fails with ClassCastException. Relative reads and writes advance
 * position, while putInt, putLong and readLongAt take an absolute offset and leave position alone.
 */
package com.lorretec;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BinaryBuffer {
    /**
     * Set to 0, 1 or 2 by the constructor and read only by toString to pick an output format.
     */
    public int mode;
    /**
     * Holds the cursor into the byte array in mode 1, the current scope level that push tags
     * entries with in mode 0, and the source offset in mode 2.
     */
    public int position;
    /**
     * Holds the stack of TagEntry in push order in mode 0, the char scratch buffer that readUtf8
     * creates on first use in mode 1, and the source name in mode 2.
     */
    public Object ref;
    /**
     * Holds a map from each name to a stack of its values in mode 0, the byte array in mode 1, and
     * the message text in mode 2.
     */
    public Object data;

    // mode = 0
    public BinaryBuffer() {
        this.mode = 0 /* 命名空间栈 */;
        this.position = 0;
        this.ref = new NamespaceStack();
        this.data = new HashMap<Object, Object>();
    }

    // mode = 1
    public BinaryBuffer(int size) {
        // Starts from a zero-filled array of size bytes with the cursor at 0.
        this(new byte[size], 0);
    }

    public BinaryBuffer(byte[] data) {
        this(data, 0);
    }

    public BinaryBuffer(byte[] data, int initPos) {
        this.mode = 1 /* 二进制字节数组 */;
        this.ref = null;
        // The array is stored, not copied, so writes through this buffer change the caller's
        // array.
        this.data = data;
        this.position = initPos;
    }

    // mode = 2
    public BinaryBuffer(ProtoSource source, String message) {
        this.mode = 2 /* 文本类型 */;
        this.position = source.getOffset();
        this.ref = source.getName();
        this.data = message;
    }

    public BinaryBuffer(ProtoSource source, String messageFormat, Object[] args) {
        this.mode = 2 /* 文本类型 */;
        this.position = source.getOffset();
        this.ref = source.getName();
        // The message is formatted once, here, so a bad format string or argument list throws
        // during construction.
        this.data = String.format(messageFormat, args);
    }

    /**
     * Records the pair twice: once on the ordered entry stack, tagged with the current position so
     * popScope can undo it, and once on the name's own value stack, so peekValue sees the newest
     * value. Pushing the same name again hides the older value until the newer one is popped.
     */
    public void push(String name, String value) {
        ((NamespaceStack) this.ref).push(new TagEntry(name, value, this.position));
        if (((Map<String, Object>) this.data).containsKey(name)) {
            ((NamespaceStack) ((Map<String, Object>) this.data).get(name)).push(value);
        } else {
            NamespaceStack stack = new NamespaceStack();
            stack.push(value);
            ((Map<String, Object>) this.data).put(name, stack);
        }
    }

    /**
     * Returns the newest value still in scope for name, or null when the name was never pushed or
     * all of its values have been popped.
     */
    public String peekValue(String name) {
        if (((Map<String, Object>) this.data).containsKey(name)) {
            NamespaceStack stack = (NamespaceStack) ((Map<String, Object>) this.data).get(name);
            if (stack != null && !stack.isEmpty()) {
                return (String) stack.peek();
            }
        }
        return null;
    }

    /**
     * Pops every entry tagged with the current position, newest first, and removes each one's
     * value from its name stack, then lowers position by one. For entries tagged 1, 2, 2 at
     * position 2, this leaves only the entry tagged 1, with position 1. The loop stops at the
     * first entry with another tag, so deeper entries stay.
     */
    public void popScope() {
        NamespaceStack stack = (NamespaceStack) this.ref;
        int position = stack.isEmpty() ? -1 : ((TagEntry) stack.peek()).position;
        while (position == this.position && !((NamespaceStack) this.ref).isEmpty()) {
            NamespaceStack stack1 = (NamespaceStack) this.ref;
            TagEntry tagEntry = (TagEntry) stack1.pop();
            NamespaceStack stack2 = (NamespaceStack) ((Map<String, Object>) this.data).get(tagEntry.name);
            stack2.pop();
            NamespaceStack stack3 = (NamespaceStack) this.ref;
            if (stack3.isEmpty()) {
                break;
            }
            stack3 = (NamespaceStack) this.ref;
            position = ((TagEntry) stack3.peek()).position;
        }
        this.position--;
    }

    @Override
    public String toString() {
        // Mode 0 lists the scope entries one per line, mode 2 gives "<name>: message", and mode 1
        // or any other value falls back to Object.toString.
        switch (this.mode) {
            case 0:
                String tStr = "";
                Iterator tIter = ((NamespaceStack) this.ref).iterator();
                while (tIter.hasNext()) {
                    tStr = new StringBuffer().append(tStr).append(tIter.next()).append("\n").toString();
                }
                return tStr;
            case 1:
                return super.toString();
            case 2:
                return "<" + ((String) this.ref) + ">: " + ((String) this.data);
        }
        return super.toString();
    }

    public byte readByte() {
        return ((byte[]) this.data)[this.position++];
    }

    /**
     * Reads little-endian: the bytes 0x34 then 0x12 give 0x1234.
     */
    public short readShort() {
        return (short) (
                ((((byte[]) this.data)[this.position++] & 0xff)) |
                        ((((byte[]) this.data)[this.position++] & 0xff) << 8));
    }

    /**
     * Reads little-endian; the top byte is not masked because shifting it by 24 pushes its
     * sign-extended bits out of the int.
     */
    public int readInt() {
        return (((((byte[]) this.data)[this.position++] & 0xff)) |
                ((((byte[]) this.data)[this.position++] & 0xff) << 8) |
                ((((byte[]) this.data)[this.position++] & 0xff) << 16) |
                (((byte[]) this.data)[this.position++] << 24));
    }

    public long readLong() {
        long value = readLongAt(this.position);
        this.position += 8;
        return value;
    }

    public void writeByte(byte value) {
        ((byte[]) this.data)[this.position++] = value;
    }

    public void writeShort(short value) {
        ((byte[]) this.data)[this.position++] = (byte) value;
        ((byte[]) this.data)[this.position++] = (byte) (value >> 8);
    }

    public void writeInt(int value) {
        ((byte[]) this.data)[this.position++] = (byte) (value);
        ((byte[]) this.data)[this.position++] = (byte) (value >> 8);
        ((byte[]) this.data)[this.position++] = (byte) (value >> 16);
        ((byte[]) this.data)[this.position++] = (byte) (value >> 24);
    }

    /**
     * Writes four little-endian bytes at pos without moving the cursor.
     */
    public void putInt(int pos, int value) {
        ((byte[]) this.data)[pos++] = (byte) (value);
        ((byte[]) this.data)[pos++] = (byte) (value >> 8);
        ((byte[]) this.data)[pos++] = (byte) (value >> 16);
        ((byte[]) this.data)[pos++] = (byte) (value >> 24);
    }
    public void putLong(int pos, long value) {
        ((byte[]) this.data)[pos++] = (byte) (value);
        ((byte[]) this.data)[pos++] = (byte) (value >> 8);
        ((byte[]) this.data)[pos++] = (byte) (value >> 16);
        ((byte[]) this.data)[pos++] = (byte) (value >> 24);
        ((byte[]) this.data)[pos++] = (byte) (value >> 32);
        ((byte[]) this.data)[pos++] = (byte) (value >> 40);
        ((byte[]) this.data)[pos++] = (byte) (value >> 48);
        ((byte[]) this.data)[pos++] = (byte) (value >> 56);
    }

    /**
     * Reads eight little-endian bytes at offset without moving the cursor; the last byte is not
     * masked because a shift by 56 drops its sign bits.
     */
    public long readLongAt(int offset) {
        return (((byte[]) this.data)[offset++] & 0xffL) |
                (((byte[]) this.data)[offset++] & 0xffL) << 8 |
                (((byte[]) this.data)[offset++] & 0xffL) << 16 |
                (((byte[]) this.data)[offset++] & 0xffL) << 24 |
                (((byte[]) this.data)[offset++] & 0xffL) << 32 |
                (((byte[]) this.data)[offset++] & 0xffL) << 40 |
                (((byte[]) this.data)[offset++] & 0xffL) << 48 |
                ((long) ((byte[]) this.data)[offset++]) << 56;
    }

    /**
     * Copies the whole array at the cursor; an empty array does nothing, and too little room
     * throws before position changes.
     */
    public void writeBytes(byte[] bytes) {
        int length = bytes.length;
        if (length > 0) {
            System.arraycopy(bytes, 0, (byte[]) this.data, this.position, length);
            this.position += length;
        }
    }

    /**
     * Writes only the UTF-8 bytes, with no length or terminator, so null and the empty string both
     * write nothing.
     */
    public void writeOptionalString(String str) {
        if (str != null && !str.isEmpty()) {
            writeUtf8(str);
        }
    }

    /**
     * Decodes byteCount bytes from the cursor into the shared char buffer and throws
     * IllegalArgumentException on bad continuation bytes, overlong forms or encoded surrogates. It
     * does not move position; readString does that. It is synchronized because the char buffer in
     * ref is reused across calls.
     */
    public synchronized String readUtf8(int byteCount) {
        char[] buffer = ensureCharBuffer(byteCount);
        byte[] data = (byte[]) this.data;
        int p = this.position;
        int count = 0;
        int limit = p + byteCount;
        int c;
        while (p < limit) {
            c = data[p++];
            // One byte up to 0x7F, the zero byte (a NUL) included.
            if (c >= 0) {
                buffer[count++] = (char) c;
            } else if (c < (byte) 0xe0) {
                byte c2 = data[p++];
                if (c < (byte) 0xc2 || c2 > (byte) 0xbf) {
                    throw new IllegalArgumentException("Invalid String");
                }
                buffer[count++] = (char) (((c & 0x1f) << 6) | (c2 & 0x3f));
            } else if (c < (byte) 0xf0) {
                byte c2 = data[p++];
                byte c3 = data[p++];
                // This is the three-byte form; 0xE0 with a second byte below 0xA0 is overlong, and
                // 0xED with a second byte of 0xA0 or more would encode a surrogate.
                if ((c == (byte) 0xe0 && c2 < (byte) 0xa0)
                        || (c == (byte) 0xed && c2 >= (byte) 0xa0)
                        || c2 > (byte) 0xbf || c3 > (byte) 0xbf) {
                    throw new IllegalArgumentException("Invalid String");
                }
                buffer[count++] = (char) (((c & 0xf) << 12) | ((c2 & 0x3f) << 6) | (c3 & 0x3f));
            } else {
                byte c2 = data[p++];
                byte c3 = data[p++];
                byte c4 = data[p++];
                if (c2 > (byte) 0xbf
                        || (((((c << 28) + (c2 + (byte) 0x70)) >> 30) & 0xff) != 0)
                        || c3 > (byte) 0xbf || c4 > (byte) 0xbf) {
                    throw new IllegalArgumentException("Invalid String");
                }
                int codePoint = (c & 7) << 18 | (c2 & 0x3f) << 12 | (c3 & 0x3f) << 6 | (c4 & 0x3f);
                // The high surrogate is (cp >>> 10) + 0xD7C0, because 0xD7C0 equals 0xD800 minus
                // (0x10000 >> 10); U+1F600 gives 0xD83D here and 0xDE00 for the low half.
                buffer[count++] = (char) ((codePoint >>> 10) + 0xd7c0);
                buffer[count++] = (char) ((codePoint & 0x3ff) + 0xdc00);
            }
        }
        // A multi-byte sequence that starts before limit but runs past it leaves p beyond limit.
        if (p > limit) {
            throw new IllegalArgumentException("Invalid String");
        }
        return new String(buffer, 0, count);
    }

    // Number of bytes the string takes when encoded as UTF-8
    public static int utf8Length(String string) {
        int length = string.length();
        int count = 0;
        int next;
        // Counts the same sizes that writeUtf8 emits; for example, "aé😀" gives 1 + 2 + 4 = 7.
        for (int i = 0; i < length; i = next) {
            next = i + 1;
            char c = string.charAt(i);
            if (c < 0x80) {
                count++;
            } else if (c < 0x800) {
                count += 2;
            } else if (c >= 0xd800 && c <= 0xdfff) {
                // surrogate pair: the following char belongs to the same code point
                next++;
                count += 4;
            } else {
                count += 3;
            }
        }
        return count;
    }

    /**
     * Encodes straight into the array at the cursor without checking room first, so size the space
     * with utf8Length; an overflow throws partway through, with some bytes written and position
     * unchanged.
     */
    public void writeUtf8(String string) {
        byte[] data = (byte[]) this.data;

        int i = 0;
        int p = this.position;
        int length = string.length();
        int c;
        while (i < length) {
            if ((c = string.charAt(i++)) < 0x80) {
                data[p++] = (byte) c;
            } else if (c < 0x800) {
                data[p++] = (byte) ((c >>> 6) | 0xc0);
                data[p++] = (byte) ((c & 0x3f) | 0x80);
            } else if (c < 0xd800 || c > 0xdfff) {
                data[p++] = (byte) ((c >>> 12) | 0xe0);
                data[p++] = (byte) (((c >>> 6) & 0x3f) | 0x80);
                data[p++] = (byte) ((c & 0x3f) | 0x80);
            } else {
                // surrogate pair -> 4-byte sequence
                int codePoint = (c << 10) + string.charAt(i) - 56613888;
                // The code point above is high << 10 plus low minus 56613888, and 56613888 equals
                // (0xD800 << 10) + 0xDC00 - 0x10000.
                data[p++] = (byte) ((codePoint >>> 18) | 0xf0);
                data[p++] = (byte) (((codePoint >>> 12) & 0x3f) | 0x80);
                data[p++] = (byte) (((codePoint >>> 6) & 0x3f) | 0x80);
                data[p++] = (byte) ((codePoint & 0x3f) | 0x80);
                i++;
            }
        }
        this.position = p;
    }

    /**
     * XORs the range as little-endian 8-byte words, folds the leftover bytes into the low end,
     * then rotates left by 8 × (pos mod 8) bits. For pos 3 and size 10, it XORs the word at 3,
     * then bytes 11 and 12 into bits 0 to 15, then rotates by 24. A size of zero or less returns
     * 0.
     */
    public long computeHash(int pos, int size) {
        if (size <= 0) {
            return 0L;
        }
        int number = size >> 3;
        int leave = size & 7;
        long code = 0L;
        for (int i = 0, n = number, p = 0; i < n; i++, p += 8) {
            code ^= readLongAt(pos + p);
        }
        for (int i = 0, e = leave << 3, p = pos + (number << 3); i < e; i += 8) {
            code ^= ((((byte[]) this.data)[p++] & 0xffL) << i);
        }
        int lv = (pos & 7) << 3;
        int rv = 64 - lv;
        return (code << lv) | (code >>> rv);
    }

    /**
     * Keeps the scratch buffer in ref: the first call makes 256 chars for sizes up to 256 and 2048
     * otherwise, and a buffer that is too small is replaced by one of 2048. readString sends at
     * most 2048 bytes here, and UTF-8 never yields more chars than bytes, so 2048 is enough on
     * that path.
     */
    public char[] ensureCharBuffer(int size) {
        char[] buffer = (char[]) ref;
        if (buffer == null) {
            ref = buffer = new char[size <= 256 ? 256 : 2048];
        } else {
            if (buffer.length < size) {
                ref = buffer = new char[2048];
            }
        }
        return buffer;
    }

    public String readString(int length /** 字符串字节数 */) {
        // A negative length gives null, and zero gives "" without touching the array.
        if (length < 0) {
            return null;
        }
        if (length == 0) {
            return "";
        }
        // Above 2048 bytes the JDK decoder is used, which replaces malformed bytes instead of
        // throwing, so error handling depends on the length.
        String result = length > 2048 ? new String((byte[]) data, this.position, length, StandardCharsets.UTF_8) : readUtf8(length);
        this.position += length;
        return result;
    }
}
