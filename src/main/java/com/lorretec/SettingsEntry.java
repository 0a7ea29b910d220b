/*
 * Holds a named settings entry with a properties table and a parent SettingsHolder. Two entries
 * are equal when name, properties and parent all match, with null matching only null.
 */
package com.lorretec;

import java.util.Hashtable;
import java.util.Objects;

public class SettingsEntry {
    public String name;
    public SettingsHolder parent;
    /**
     * Both constructors set this to an empty table, so it is non-null unless reassigned.
     */
    public Hashtable properties;

    public SettingsEntry() {
        this.properties = new Hashtable();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SettingsEntry)) {
            return false;
        }
        SettingsEntry stingsEntry = (SettingsEntry) obj;
        String str = this.name;
        if (str == null) {
            if (stingsEntry.name != null) {
                return false;
            }
        } else if (!str.equals(stingsEntry.name)) {
            return false;
        }
        Hashtable hashtable2 = this.properties;
        if (hashtable2 == null) {
            if (stingsEntry.properties != null) {
                return false;
            }
        } else if (!hashtable2.equals(stingsEntry.properties)) {
            return false;
        }
        // parent is compared with SettingsHolder's own equals.
        SettingsHolder settingsHolder = this.parent;
        if (settingsHolder == null) {
            if (stingsEntry.parent != null) {
                return false;
            }
        } else if (!settingsHolder.equals(stingsEntry.parent)) {
            return false;
        }
        return true;
    }

    /** From name and properties, which equal entries share. */
    @Override
    public int hashCode() {
        // Leaving parent out keeps equal entries equal in hash, but entries that differ only in
        // parent collide; a null field hashes as 0.
        return Objects.hash(name, properties);
    }

    /**
     * Sets only the name; parent stays null until assigned.
     */
    public SettingsEntry(String str) {
        this.properties = new Hashtable();
        this.name = str;
    }
}
