/*
 * Holds two untyped fields whose meaning depends on the constructor that built the instance, and
 * each method casts them to what that constructor stored. The pairs are a table name with a column
 * list for SQL, a case-insensitive TreeMap of strings, a Galois field with cached generator
 * polynomials, a linked task queue, a Python object with an attribute cache, or an asset
 * descriptor whose bytes are read into memory for media playback. Calling a method on an instance
 * built by a different constructor fails with ClassCastException or NullPointerException. The
 * queue methods share the object's monitor, so enqueue can wake a thread blocked in poll.
 */
package com.lorretec;

import android.content.res.AssetFileDescriptor;

import com.chaquo.python.PyObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class MediaDataHolder implements StringSink, Marker3, IMediaDataSource {
    public Object primary;
    public Object secondary;

    public MediaDataHolder(Object secondary, Object primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Expects secondary to be the table name and primary a List of TableColumn, as the String
     * constructor sets up. A column with primaryKeys becomes a table-level PRIMARY KEY (a,b)
     * clause; any other column writes its name, type and optional constraints followed by a comma.
     * For example, table t with column id INTEGER marked primaryKey and autoIncrement gives CREATE
     * TABLE IF NOT EXISTS t(id INTEGER PRIMARY KEY AUTOINCREMENT).
     */
    public String buildCreateTableSql() {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        builder.append((String) this.secondary);
        builder.append('(');

        for (TableColumn column : (List<TableColumn>) this.primary) {
            if (column.primaryKeys != null) {
                builder.append("PRIMARY KEY (");

                for (String key : column.primaryKeys) {
                    builder.append(key);
                    builder.append(",");
                }

                // Drops the comma after the last key name.
                builder.deleteCharAt(builder.length() - 1);
                builder.append(")");
            } else {
                builder.append(column.name);
                builder.append(" ");
                builder.append(column.type);
                if (column.notNull) {
                    builder.append(" NOT NULL");
                }

                if (column.primaryKey) {
                    builder.append(" PRIMARY KEY");
                }

                if (column.autoIncrement) {
                    builder.append(" AUTOINCREMENT");
                }

                builder.append(",");
            }
        }

        // Removes the comma left by the last plain column; with an empty column list nothing is
        // removed and the result ends in t().
        if (builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length() - 1);
        }

        builder.append(')');
        return builder.toString();
    }

    @Override
    public Iterator keyIterator() {
        // Keys come in TreeMap order, which is case-insensitive when the kind-6 constructor built
        // the map; the unmodifiable wrapper makes the iterator's remove throw.
        return Collections.unmodifiableSet(((TreeMap) this.primary).keySet()).iterator();
    }

    @Override
    public byte[] getData() {
        return (byte[]) this.secondary;
    }

    @Override
    public boolean hasKey(String key) {
        return ((TreeMap) this.primary).containsKey(key);
    }

    @Override
    public String getString(String key) {
        // A missing key and a stored null both yield an empty string rather than null.
        String value = ((TreeMap<String, String>) this.primary).get(key);
        return value == null ? "" : value;
    }

    /**
     * Lazily extends a cache in which entry d is entry d-1 multiplied by (x + expTable[d - 1 +
     * generatorBase]), starting from the constant 1 that the GaloisField constructor adds as entry
     * 0. Each missing degree is built from the one before it, so asking for degree 3 while the
     * list holds degrees 0 and 1 appends degrees 2 and 3.
     */
    public GaloisPoly getPolynomial(int degree) {
        if (degree >= ((List) this.primary).size()) {
            GaloisPoly last = (GaloisPoly) ((List) this.primary).get(((List) this.primary).size() - 1);

            for (int d = ((List) this.primary).size(); d <= degree; ++d) {
                GaloisField galoisField = (GaloisField) this.secondary;
                int[] coeffs = new int[]{1, ((GaloisField) this.secondary).expTable[d - 1 + ((GaloisField) this.secondary).generatorBase]};
                GaloisPoly factor = new GaloisPoly(galoisField, coeffs);
                if (!last.field.equals(galoisField)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }

                // Multiply the previous generator by (x + alpha^(d - 1 + base))
                if (!last.isZero() && !factor.isZero()) {
                    int[] lastCoeffs = last.coefficients;
                    int lastLength = lastCoeffs.length;
                    int[] factorCoeffs = factor.coefficients;
                    int factorLength = factorCoeffs.length;
                    // The product has the two lengths summed minus one terms; coefficients are
                    // combined with the field's multiply and XOR serves as field addition.
                    int[] product = new int[lastLength + factorLength - 1];
                    for (int i = 0; i < lastLength; i++) {
                        int lastCoeff = lastCoeffs[i];
                        for (int j = 0; j < factorLength; j++) {
                            product[i + j] = last.field.multiply(lastCoeff, factorCoeffs[j]) ^ product[i + j];
                        }
                    }
                    last = new GaloisPoly(last.field, product);
                } else {
                    // A zero operand makes the product the field's zero polynomial.
                    last = last.field.zero;
                }
                ((List) this.primary).add(last);
            }
        }

        return (GaloisPoly) ((List) this.primary).get(degree);
    }

    /**
     * Here primary is the tail and secondary the head of a singly linked PooledTask list; a new
     * task is linked after the tail, or becomes both ends when the queue is empty.
     */
    public synchronized void enqueue(PooledTask task) {
        if (this.primary != null) {
            ((PooledTask) this.primary).next = task;
            this.primary = task;
        } else if (this.secondary != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            this.primary = task;
            this.secondary = task;
        }

        // Wakes any thread waiting in poll.
        this.notifyAll();
    }

    /**
     * Checks the local HashMap cache first and then the wrapped PyObject, caching any attribute
     * found so later calls skip the Python lookup; a missing attribute throws with a Python-style
     * message.
     */
    public PyObject getAttribute(String key) {
        PyObject attr = ((Map<String, PyObject>) this.primary).get(key);
        if (attr == null) {
            attr = ((PyObject) this.secondary).get(key);
            if (attr == null) {
                throw new UnsupportedOperationException(String.format("'%s' object has no attribute '%s'",
                        ((PyObject) this.secondary).type().get("__name__"), key));
            }

            ((Map<String, PyObject>) this.primary).put(key, attr);
        }

        return attr;
    }

    /**
     * Returns null when empty; clearing the tail once the head advances to null keeps both ends
     * null together.
     */
    public synchronized PooledTask dequeue() {
        PooledTask head = (PooledTask) this.secondary;
        if ((PooledTask) this.secondary != null && (this.secondary = ((PooledTask) this.secondary).next) == null) {
            this.primary = null;
        }

        return head;
    }

    public byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        for (int read = 0; (read = stream.read(buffer)) != -1; ) {
            output.write(buffer, 0, read);
        }

        return output.toByteArray();
    }

    /**
     * Waits at most timeoutMillis, and only if the queue is empty on entry, then dequeues once, so
     * it can return null after a timeout or a wakeup that found no task; a timeout of 0 waits
     * until notified.
     */
    public synchronized PooledTask poll(int timeoutMillis) throws InterruptedException {
        if ((PooledTask) this.secondary == null) {
            this.wait(timeoutMillis);
        }

        return this.dequeue();
    }

    @Override
    public void close() throws IOException {
        // Closes the descriptor if one is present and drops both references, releasing the cached
        // bytes.
        if ((AssetFileDescriptor) this.secondary != null) {
            ((AssetFileDescriptor) this.secondary).close();
        }

        this.secondary = null;
        this.primary = null;
    }

    @Override
    public long getSize() throws IOException {
        // Besides returning the descriptor length, the first call loads the whole asset into
        // primary, which readAt reads from, so getSize must run before readAt.
        long length = ((AssetFileDescriptor) this.secondary).getLength();
        if ((byte[]) this.primary == null) {
            this.primary = this.readStream(((AssetFileDescriptor) this.secondary).createInputStream());
        }

        return length;
    }

    @Override
    public void put(String key, String val) {
        ((TreeMap) this.primary).put(key, val);
    }

    /**
     * Returns -1 at or past the end; otherwise copies from the cached bytes, shortening a request
     * that reaches the end. For a 100-byte asset, position 90 and size 20 copy 10 bytes and return
     * 10.
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= ((byte[]) this.primary).length) {
            return -1;
        } else {
            if (size + position >= ((byte[]) this.primary).length) {
                int remaining = (int) (((byte[]) this.primary).length - position);
                if (remaining > buffer.length) {
                    remaining = buffer.length;
                }

                size = remaining;
            }

            System.arraycopy((byte[]) this.primary, (int) position, buffer, offset, size);
            return size;
        }
    }

    public MediaDataHolder(PyObject object) {
        this.primary = new HashMap();
        this.secondary = object;
    }

    public MediaDataHolder(IdNamePair idNamePair) {
        this.secondary = idNamePair;
        this.primary = null;
    }

    /**
     * Only kind 6 creates the case-insensitive map the string methods use; any other kind leaves
     * both fields null.
     */
    public MediaDataHolder(int kind) {
        if (kind == 6) {
            this.primary = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        }
    }

    public MediaDataHolder(AssetFileDescriptor descriptor) {
        this.secondary = descriptor;
    }

    /**
     * Seeds the polynomial cache with the constant polynomial 1 as degree 0.
     */
    public MediaDataHolder(GaloisField field) {
        this.secondary = field;
        this.primary = new ArrayList();
        ((List) this.primary).add(new GaloisPoly(field, new int[]{1}));
    }

    /**
     * Pairs a table name with an empty column list for buildCreateTableSql.
     */
    public MediaDataHolder(String secondary) {
        this.secondary = secondary;
        this.primary = new ArrayList();
    }
}
