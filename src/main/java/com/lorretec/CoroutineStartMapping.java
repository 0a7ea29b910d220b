/*
 * Two lookup tables turn a CoroutineStartMode into a case number from 1 to 4 by indexing on the
 * enum's ordinal. Both arrays are sized to the enum's constant count and hold identical values.
 * Any constant other than the four assigned here keeps 0.
 */
package com.lorretec;

public final class CoroutineStartMapping {
    public static final int[] $SwitchMap$com$androidx$CoroutineStartMode = new int[CoroutineStartMode.values().length];
    public static final int[] $SwitchMap$com$androidx$CoroutineStartMode$;

    static {
        CoroutineStartMode defaultMode = CoroutineStartMode.DEFAULT;
        $SwitchMap$com$androidx$CoroutineStartMode[defaultMode.ordinal()] = 1;
        CoroutineStartMode atomic = CoroutineStartMode.ATOMIC;
        $SwitchMap$com$androidx$CoroutineStartMode[atomic.ordinal()] = 2;
        CoroutineStartMode undispatched = CoroutineStartMode.UNDISPATCHED;
        $SwitchMap$com$androidx$CoroutineStartMode[undispatched.ordinal()] = 3;
        CoroutineStartMode lazy = CoroutineStartMode.LAZY;
        $SwitchMap$com$androidx$CoroutineStartMode[lazy.ordinal()] = 4;
        // The second table is created only after the first is filled and uses the same ordinals,
        // so both give, for example, ATOMIC -> 2 and LAZY -> 4.
        $SwitchMap$com$androidx$CoroutineStartMode$ = new int[CoroutineStartMode.values().length];
        $SwitchMap$com$androidx$CoroutineStartMode$[defaultMode.ordinal()] = 1;
        $SwitchMap$com$androidx$CoroutineStartMode$[atomic.ordinal()] = 2;
        $SwitchMap$com$androidx$CoroutineStartMode$[undispatched.ordinal()] = 3;
        $SwitchMap$com$androidx$CoroutineStartMode$[lazy.ordinal()] = 4;
    }
}
