package com.brabelia.common.util;

import com.brabelia.common.util.exception.AssertionException;

/**
 * Checks of what the code takes for granted; a failed check throws an AssertionException with
 * the message given.
 */
public final class Assertion {

    private Assertion() {
    }

    public static void isNotNull(Object value) {
        isNotNull(value, null);
    }

    public static void isNotNull(Object value, String message) {
        if (value == null) {
            throw new AssertionException(message);
        }
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new AssertionException(message);
        }
    }
}
