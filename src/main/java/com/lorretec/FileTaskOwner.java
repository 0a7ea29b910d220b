/*
 * The constructor registers the codecs by type name, with StringSetCodec first, and then loads the
 * data file. Each put or remove drops the replaced value's external file and rewrites the whole
 * file through save. The public getters and setters synchronize on the instance. putBytes, put,
 * dropFile, load and save do not synchronize, so they rely on a synchronized caller. save writes
 * type codes 1 flag, 2 int, 4 long, 5 double, 6 string, 7 array and 8 object, and load reads them
 * back.
 */
package com.lorretec;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A key-value store in the file DATA_FILE of its directory. Every change writes the whole store
 * again through a temporary file, and opening the store reads it back. A record is the type byte,
 * the key's length and UTF-8 bytes, then the value: 1 byte for a flag, 4 for an int, 8 for a long
 * or a double; a string, an array or an object has an external flag, a length and its bytes. An
 * object's bytes start with its codec's name, so that reading it back finds the codec. Values
 * longer than EXTERNAL_SIZE go to a file of their own, whose name the record holds; it is deleted
 * when the value is replaced or removed.
 */
public class FileTaskOwner extends FileTaskOwnerBase {
    /**
     * save writes to this name plus ".tmp" and then moves the result over it.
     */
    public static final String DATA_FILE = "data.kv";
    /**
     * A value of exactly 4096 bytes stays inline; one of 4097 bytes goes to its own file.
     */
    public static final int EXTERNAL_SIZE = 4096;

    /** Turns an object into bytes and back; the store keeps getTypeName with the bytes. */
    public interface Codec {
        Object decode(byte[] value, int offset, int length);

        byte[] encode(Object value);

        String getTypeName();
    }

    /**
     * Insertion order decides the record order in the file. Replacing a key keeps its place, while
     * removing and putting it again moves it to the end.
     */
    public final Map<String, StoredValue> values = new LinkedHashMap<>();
    /**
     * A later codec with the same type name replaces an earlier one, even StringSetCodec.
     */
    public final Map<String, Codec> codecs = new HashMap<>();

    public FileTaskOwner(String basePath, String dirName, Codec... codecs) {
        super(basePath, dirName);
        this.codecs.put(StringSetCodec.INSTANCE.getTypeName(), StringSetCodec.INSTANCE);
        for (Codec codec : codecs) {
            this.codecs.put(codec.getTypeName(), codec);
        }
        try {
            // A data file that cannot be read makes construction fail with an unchecked exception.
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public File file(String name) {
        // The two path parts are joined with no separator added between them.
        return new File(basePath + dirName, name);
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        StoredValue v = values.get(key);
        // A key that holds a value of another type yields defValue, not a cast error.
        return v instanceof FlagItem ? ((FlagItem) v).enabled : defValue;
    }

    public synchronized void putBoolean(String key, boolean value) {
        // 0 is a placeholder position; save sets the real one.
        put(key, new FlagItem(0, value));
    }

    public synchronized int getInt(String key, int defValue) {
        StoredValue v = values.get(key);
        return v instanceof IntPairItem ? ((IntPairItem) v).second : defValue;
    }

    public synchronized void putInt(String key, int value) {
        put(key, new IntPairItem(0, value));
    }

    public synchronized long getLong(String key, long defValue) {
        StoredValue v = values.get(key);
        return v instanceof LongItem ? ((LongItem) v).value : defValue;
    }

    public synchronized void putLong(String key, long value) {
        put(key, new LongItem(0, value));
    }

    public synchronized double getDouble(String key, double defValue) {
        StoredValue v = values.get(key);
        return v instanceof DoubleValue ? ((DoubleValue) v).doubleValue : defValue;
    }

    public synchronized void putDouble(String key, double value) {
        put(key, new DoubleValue(0, value));
    }

    public synchronized String getString(String key) {
        byte[] bytes = stored(key, 6);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public synchronized void putString(String key, String value) {
        putBytes(key, (byte) 6, value.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized byte[] getArray(String key) {
        return stored(key, 7);
    }

    public synchronized void putArray(String key, byte[] value) {
        putBytes(key, (byte) 7, value);
    }

    public synchronized Object getObject(String key) {
        byte[] bytes = stored(key, 8);
        if (bytes == null) {
            return null;
        }
        // The first byte is the codec name's length, read unsigned. Example: with the name "set",
        // bytes[0] is 3, the name fills bytes 1 to 3, and the codec data starts at index 4.
        int nameLength = bytes[0] & 0xFF;
        Codec codec = codecs.get(new String(bytes, 1, nameLength, StandardCharsets.UTF_8));
        // An object whose codec this store was not given cannot be read.
        return codec == null ? null : codec.decode(bytes, 1 + nameLength, bytes.length - 1 - nameLength);
    }

    public synchronized void putObject(String key, Object value, Codec codec) {
        byte[] name = codec.getTypeName().getBytes(StandardCharsets.UTF_8);
        byte[] data = codec.encode(value);
        // Sized exactly: one length byte, the name and the data.
        BinaryBuffer bytes = new BinaryBuffer(1 + name.length + data.length);
        bytes.writeByte((byte) name.length);
        bytes.writeBytes(name);
        bytes.writeBytes(data);
        putBytes(key, (byte) 8, (byte[]) bytes.data);
    }

    public Set<String> getStringSet(String key) {
        // Goes through the synchronized getObject, so this method needs no lock of its own.
        return (Set<String>) getObject(key);
    }

    public void putStringSet(String key, Set<String> value) {
        putObject(key, value, StringSetCodec.INSTANCE);
    }

    public synchronized void remove(String key) {
        // A missing key gives null, which dropFile ignores, but the file is still rewritten.
        dropFile(values.remove(key), 1);
        save();
    }

    /** Removes every value and the store's files. */
    public synchronized void clear() {
        for (StoredValue v : values.values()) {
            dropFile(v, 2);
        }
        values.clear();
        // No save follows, so the data file is not rewritten as an empty store.
        new FileDeleteTask(this, DATA_FILE, 3).run();
    }

    /** The bytes of a string, array or object, read from its own file when it has one. */
    public byte[] stored(String key, int type) {
        StoredValue v = values.get(key);
        // A type mismatch also gives null, so getString on an int key returns null.
        if (v == null || v.getType() != type) {
            return null;
        }
        BaseRecord r = (BaseRecord) v;
        if (!r.external) {
            // Inline strings are kept as String and encoded to UTF-8 again on each read.
            return r.value instanceof String ? ((String) r.value).getBytes(StandardCharsets.UTF_8) : (byte[]) r.value;
        }
        try {
            // For an external value, the record's value is the name of its file.
            return Files.readAllBytes(file((String) r.value).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void putBytes(String key, byte type, byte[] bytes) {
        // Strings are kept as String, arrays and objects as byte[].
        Object value = type == 6 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
        boolean external = bytes.length > EXTERNAL_SIZE;
        if (external) {
            // Each external write gets a fresh random name, and put then deletes the file of the
            // value it replaces.
            value = UUID.randomUUID().toString();
            try {
                // file("") resolves to the store's own directory, which is created when missing.
                Files.createDirectories(file("").toPath());
                Files.write(file((String) value).toPath(), bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // The size is what save writes after the flag. Inline, it is the byte count. External, it
        // is the length of the file name: 36 characters for a UUID string, so that value section
        // takes 5 + 36 bytes.
        int size = external ? ((String) value).length() : bytes.length;
        put(key, type == 6 ? new TypedRecord(0, 0, (String) value, size, external)
                : type == 7 ? new TypedValue(0, 0, value, size, external) : new TaggedRecord(0, 0, value, size, external));
    }

    public void put(String key, StoredValue value) {
        // Map.put returns the previous value, and its external file is deleted in mode 0 before
        // the rewrite.
        dropFile(values.put(key, value), 0);
        save();
    }

    /** An external value's file goes with its value. */
    public void dropFile(StoredValue old, int mode) {
        if (old instanceof BaseRecord && ((BaseRecord) old).external) {
            new FileDeleteTask(this, (String) ((BaseRecord) old).value, mode).run();
        }
    }

    public void load() throws IOException {
        File data = file(DATA_FILE);
        // With no data file, the store starts empty.
        if (!data.exists()) {
            return;
        }
        BinaryBuffer in = new BinaryBuffer(Files.readAllBytes(data.toPath()));
        int end = ((byte[]) in.data).length;
        while (in.position < end) {
            // start marks the record's type byte and pos its first value byte; both go into
            // string, array and object records.
            int start = in.position;
            byte type = in.readByte();
            String key = in.readString(in.readByte() & 0xFF);
            int pos = in.position;
            switch (type) {
                case 1:
                    values.put(key, new FlagItem(pos, in.readByte() != 0));
                    break;
                case 2:
                    values.put(key, new IntPairItem(pos, in.readInt()));
                    break;
                case 4:
                    values.put(key, new LongItem(pos, in.readLong()));
                    break;
                case 5:
                    values.put(key, new DoubleValue(pos, Double.longBitsToDouble(in.readLong())));
                    break;
                default:
                    // Larger types carry an external flag byte and then a 4-byte size.
                    boolean external = in.readByte() != 0;
                    int size = in.readInt();
                    // A string, or the file name of an external value, is read as size UTF-8
                    // bytes.
                    if (type == 6 || external) {
                        values.put(key, type == 6 ? new TypedRecord(start, pos, in.readString(size), size, external)
                                : type == 7 ? new TypedValue(start, pos, in.readString(size), size, true)
                                : new TaggedRecord(start, pos, in.readString(size), size, true));
                    } else {
                        // Inline bytes are copied out of the buffer, so the position has to be
                        // advanced by hand.
                        byte[] bytes = Arrays.copyOfRange((byte[]) in.data, in.position, in.position + size);
                        in.position += size;
                        values.put(key, type == 7 ? new TypedValue(start, pos, bytes, size, false)
                                : new TaggedRecord(start, pos, bytes, size, false));
                    }
            }
        }
    }

    public void save() {
        int size = 0;
        for (Map.Entry<String, StoredValue> e : values.entrySet()) {
            // Each record takes 2 bytes for the type and the key length, plus the key's UTF-8
            // bytes, plus the value. Example: the key "volume" with an int needs 2 + 6 + 4 = 12
            // bytes.
            size += 2 + BinaryBuffer.utf8Length(e.getKey()) + valueSize(e.getValue());
        }
        BinaryBuffer out = new BinaryBuffer(size);
        for (Map.Entry<String, StoredValue> e : values.entrySet()) {
            StoredValue v = e.getValue();
            int start = out.position;
            out.writeByte(v.getType());
            // The key's length goes in a single byte.
            out.writeByte((byte) BinaryBuffer.utf8Length(e.getKey()));
            out.writeUtf8(e.getKey());
            // Positions are recomputed on every save, because the layout changes whenever records
            // are added or removed.
            v.pos = out.position;
            switch (v.getType()) {
                case 1:
                    out.writeByte((byte) (((FlagItem) v).enabled ? 1 : 0));
                    break;
                case 2:
                    out.writeInt(((IntPairItem) v).second);
                    break;
                case 4:
                case 5:
                    // putLong writes at an absolute position, so the 8 bytes are skipped by hand.
                    out.putLong(out.position, v instanceof LongItem ? ((LongItem) v).value
                            : Double.doubleToRawLongBits(((DoubleValue) v).doubleValue));
                    out.position += 8;
                    break;
                default:
                    BaseRecord r = (BaseRecord) v;
                    r.start = start;
                    out.writeByte((byte) (r.external ? 1 : 0));
                    out.writeInt(r.size);
                    if (r.value instanceof String) {
                        out.writeUtf8((String) r.value);
                    } else {
                        out.writeBytes((byte[]) r.value);
                    }
            }
        }
        try {
            File data = file(DATA_FILE);
            File temp = file(DATA_FILE + ".tmp");
            Files.createDirectories(data.getParentFile().toPath());
            // A failed write leaves the old data file untouched. The atomic move replaces it in
            // one step, or throws, and the exception surfaces unchecked.
            Files.write(temp.toPath(), (byte[]) out.data);
            Files.move(temp.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static int valueSize(StoredValue v) {
        switch (v.getType()) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 4:
            case 5:
                return 8;
            default:
                // 5 counts the external flag byte and the 4-byte size ahead of the value.
                return 5 + ((BaseRecord) v).size;
        }
    }
}
