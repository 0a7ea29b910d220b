package com.lorretec;

import java.security.SecureRandom;

/** The key chain's source of random bytes (nextBytes). */
public class RandomBytes extends SecureRandom {
    private static final long serialVersionUID = 0;
}
