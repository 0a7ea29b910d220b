/*
 * A settings holder with a tag string. It equals another TaggedItem only when the superclass
 * equality holds and the tags match, with two null tags counting as equal.
 */
package com.lorretec;

public class TaggedItem extends SettingsHolder {
    public String tag;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TaggedItem) || !super.equals(obj)) {
            return false;
        }
        TaggedItem other = (TaggedItem) obj;
        String value = this.tag;
        return value == null ? other.tag == null : value.equals(other.tag);
    }
}
