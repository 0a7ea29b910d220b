/*
 * Builds LazyValue instances from an initializer: the one-argument form returns a
 * SynchronizedLazy, while the mode form picks SynchronizedLazy, SafePublicationLazy or UnsafeLazy
 * through the MODE_MAP table.
 */
package com.lorretec;

public class LazyFactory {

    public static final LazyValue lazy(int mode, Function0 initializer) {
        Checks.checkNotNullParameter(mode, "mode");
        Checks.checkNotNullParameter(initializer, "initializer");
        int[] modeMap = LazyModeMapping.MODE_MAP;
        // Mode 0 throws a NullPointerException; other modes index MODE_MAP at mode - 1, so a mode
        // past the table's length throws ArrayIndexOutOfBoundsException and a slot holding 0
        // reaches the default branch.
        if (mode == 0) {
            throw null;
        }
        LazyValue lazy;
        switch (modeMap[mode - 1]) {
            case 1:
                lazy = new SynchronizedLazy<>(initializer, null, 2, null);
                break;
            case 2:
                lazy = new SafePublicationLazy<>(initializer);
                break;
            case 3:
                lazy = new UnsafeLazy<>(initializer);
                break;
            default:
                throw new NoBranchMatchedException();
        }
        return lazy;
    }

    public static final <T> LazyValue<T> lazy(Function0<? extends T> initializer) {
        Checks.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazy<>(initializer, null, 2, null);
    }

    /** Maps each mode's ordinal to the case used in {@link #lazy(int, Function0)}. */
    public static final class LazyModeMapping {
        public static final int[] MODE_MAP;

        static {
            // Slots not set through an ordinalOf position stay 0.
            int[] map = new int[CommonUtils.newThreeSlotArray().length];
            map[CommonUtils.ordinalOf(1)] = 1;
            map[CommonUtils.ordinalOf(2)] = 2;
            map[CommonUtils.ordinalOf(3)] = 3;
            MODE_MAP = map;
        }
    }
}
