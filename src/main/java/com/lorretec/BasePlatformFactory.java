package com.lorretec;

/**
 * The platform helpers of older Java versions; adds nothing to ThrowableHelper.
 */
public class BasePlatformFactory extends ThrowableHelper {
}
