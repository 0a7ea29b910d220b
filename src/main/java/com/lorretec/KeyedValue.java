/*
 * Pairs a string key with an EntryValue; equals holds when both keys and both values match.
 */
package com.lorretec;

public class KeyedValue {

  public String key;

  public EntryValue value;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof KeyedValue)) {
      return false;
    }
    KeyedValue another = (KeyedValue) obj;
    // A null field matches only a null field; otherwise the field's own equals decides.
    if (key == null) {
      if (another.key != null) {
        return false;
      }
    } else if (!key.equals(another.key)) {
      return false;
    }
    if (value == null) {
      if (another.value != null) {
        return false;
      }
    } else if (!value.equals(another.value)) {
      return false;
    }
    return true;
  }
}
