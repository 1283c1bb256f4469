package com.brabelia.common.util;

/**
 * Builds a hash code from the hash codes of an object's parts.
 */
public final class HashCodeUtil {

    private static final int PRIME = 1000003;

    private HashCodeUtil() {
    }

    /** The hash so far combined with the part's hash code (0 for null). */
    public static int hashCode(int previous, Object part) {
        return previous * PRIME + (part == null ? 0 : part.hashCode());
    }
}
