package com.brabelia.common.util;

/**
 * Checks of a method's arguments; a failed check throws an IllegalArgumentException with the
 * message given.
 */
public final class ArgCheck {

    private ArgCheck() {
    }

    public static void isNotNull(Object value) {
        isNotNull(value, null);
    }

    public static void isNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void isPositive(int value, String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message);
        }
    }
}
