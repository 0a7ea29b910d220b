/*
 * Lets an implementer report whether hardware acceleration is turned on.
 */
package com.lorretec;

public interface HardwareAccelerationProvider {

    /**
     * 是否启用硬件加速。
     */
    boolean isHardwareAccelerated();

}
