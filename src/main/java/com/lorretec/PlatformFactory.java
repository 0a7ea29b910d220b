package com.lorretec;

public class PlatformFactory extends BasePlatformFactory {

    // Uses the thread-local source unless the SDK level is known to be below 24.
    @Override
    public RandomSource createDefault() {
        Integer sdkInt = BuildInfo.sdkInt;
        return (sdkInt == null || sdkInt >= 24) ? (RandomSource) new ThreadLocalRandomSource() : (RandomSource) new FallbackRandomSource();
    }

    public static final class BuildInfo {
        public static final Integer sdkInt;

        static {
            Integer sdk;
            try {
                // Reflection keeps this class loadable where android.os.Build is absent, such as a
                // plain JVM.
                Class clazz = Class.forName("android.os.Build$VERSION");
                Object obj = clazz.getField("SDK_INT").get(null);
                sdk = obj instanceof Integer ? (Integer) obj : null;
            } catch (Throwable e) {
                sdk = null;
            }
            // Zero, negative, non-integer or unreadable values all become null, which createDefault
            // treats as 24 or above.
            sdkInt = sdk != null && sdk > 0 ? sdk : null;
        }
    }
}
