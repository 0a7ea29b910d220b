/*
 * Exposes an ActiveRoot target and whether the implementer is currently active.
 */
package com.lorretec;

public interface Activatable {
    ActiveRoot getTarget();

    boolean isActive();
}
