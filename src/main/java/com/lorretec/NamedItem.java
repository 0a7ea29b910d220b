/*
 * Adds a name to SettingsHolder, with equality that also requires the inherited equality check to
 * pass.
 */
package com.lorretec;

public class NamedItem extends SettingsHolder {
    
    public String name;

    public NamedItem() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof NamedItem)) {
            return false;
        }

        if (! super.equals(obj)) {
            return false;
        }

        NamedItem item = (NamedItem) obj;

        // Two null names count as equal, and a null name never equals a non-null one.
        if (name == null) {
            if (item.name != null) {
                return false;
            }
        } else if (!name.equals(item.name)) {
            return false;
        }

        return true;
    }

        public NamedItem(String name) {
            this.name = name;
    }
}
