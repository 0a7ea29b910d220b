/*
 * Value object whose equality and hash cover its four public fields key, value, type and path, so
 * it can serve as a map or set key.
 */
package com.lorretec;

import java.util.Objects;

public class CompositeKey {
        public String key;
        public Object value;
        public EntryType type;
        public String path;

        public CompositeKey() {
        }

        public CompositeKey(String key) {
            this.key = key;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CompositeKey)) {
                return false;
            }
            CompositeKey other = (CompositeKey) obj;
            if (key == null) {
                if (other.key != null) {
                    return false;
                }
            } else if (!key.equals(other.key)) {
                return false;
            }
            if (value == null) {
                if (other.value != null) {
                    return false;
                }
            } else if (!value.equals(other.value)) {
                return false;
            }
            if (type == null) {
                if (other.type != null) {
                    return false;
                }
            } else if (!type.equals(other.type)) {
                return false;
            }
            if (path == null) {
                if (other.path != null) {
                    return false;
                }
            } else if (!path.equals(other.path)) {
                return false;
            }
            return true;
        }

        /** From the same four fields as equals, so that equal keys land in the same bucket. */
        @Override
        public int hashCode() {
            return Objects.hash(key, value, type, path);
        }
    }
