/*
 * Base class whose equality depends only on settings: the same instance, or any SettingsHolder
 * subclass whose settings are both null or equal.
 */
package com.lorretec;

public abstract class SettingsHolder {
    /**
     * Starts as Cardinality.NONE, so it is null only if set to null.
     */
    public Cardinality settings = Cardinality.NONE;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SettingsHolder)) {
            return false;
        }
        SettingsHolder settingsHolder = (SettingsHolder) obj;
        Cardinality cardinality = this.settings;
        if (cardinality == null) {
            if (settingsHolder.settings != null) {
                return false;
            }
        } else if (!cardinality.equals(settingsHolder.settings)) {
            return false;
        }
        return true;
    }
}
