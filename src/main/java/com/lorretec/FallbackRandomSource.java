package com.lorretec;

import java.util.Random;

/**
 * One java.util.Random per thread, for platforms without ThreadLocalRandom.
 */
public final class FallbackRandomSource extends AbstractJavaRandom {
    private final ThreadLocal<Random> random = ThreadLocal.withInitial(Random::new);

    @Override
    public Random getImpl() {
        return random.get();
    }
}
