/*
 * Static file helpers for silent recursive deletion, reading a whole file into a byte array, and
 * creating a file along with its parent directories. readBytes sizes its buffer from the file
 * length and fills it through readFully. Constants holds a shared SecureRandom and the lowercase
 * hex digits.
 */
package com.lorretec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;

public class FileUtils {
    /**
     * Any Throwable from the check or the deletion is swallowed, and delete results are not
     * checked, so a file that stays gives no error.
     */
    public static void deleteIfExists(File file) {
        try {
            if (file.exists()) {
                deleteRecursively(file);
            }
        } catch (Throwable ignore) {}
    }

  /**
   * Children are removed before their directory because File.delete fails on a non-empty
   * directory; if listFiles returns null, only the directory's own delete is tried.
   */
  public static void deleteRecursively(File fileOrDirectory) {
    if (fileOrDirectory.isDirectory()) {
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
    }

    fileOrDirectory.delete();
  }

    public static byte[] readBytes(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        long length = file.length();
        // Rejects lengths of 2^31 bytes or more, which cannot be an array size; for example, 3 GiB
        // shifted right by 31 gives 1.
        if ((length >> 31) != 0) {
            throw new IllegalArgumentException("file too large, path:" + file.getPath());
        }
        byte[] buffer = new byte[(int) length];
        readFully(file, buffer, buffer.length);
        return buffer;
    }

    public static boolean ensureFile(File file) throws IOException {
        if (file.isFile()) {
            return true;
        }
        File dir = file.getParentFile();
        //noinspection SimplifiableIfStatement
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        return file.createNewFile();
    }

    public static void readFully(File file, byte[] buffer, int length) throws IOException {
        RandomAccessFile rf = new RandomAccessFile(file, "r");
        try {
            int pos = 0;
            // Loops because one read may return fewer bytes than asked; at end of file it stops,
            // leaving any unfilled tail of the buffer zero.
            while (pos < length) {
                int len = rf.read(buffer, pos, length - pos);
                if (len < 0) {
                    break;
                }
                pos += len;
            }
        } finally {
        try {
            rf.close();
        } catch (Throwable ignore) {
            }
        }
    }

    public static class Constants {

        public static final SecureRandom random = new SecureRandom();

        public static final char[] hexDigits = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }
}
