/*
 * Copier for byte arrays: copy makes a new array with the same bytes, and equality and hash codes
 * go by content rather than identity. The single shared instance holds no state.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.util.Arrays;

final class ByteArrayCopier extends Copier {
    static final Copier INSTANCE = new ByteArrayCopier();

    private ByteArrayCopier() {
        super();
    }

    @Override
    Object copy(final Object value) {

        if (value == null) {
            return null;
        }

        final byte[] source = (byte[]) value;
        final byte[] target = new byte[source.length];

        // Element-by-element copy; an empty source still gives a new empty array, never the same
        // object.
        for (int i = 0; i < source.length; i++) {
            target[i] = source[i];
        }

        return target;
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        final byte[] left = (byte[]) expected;
        final byte[] right = (byte[]) actual;

        // Arrays.equals is true for two nulls and false when only one is null, so no null check is
        // needed.
        return Arrays.equals(left, right);
    }

    @Override
    int getHashCode(final Object obj) {
        return Arrays.hashCode((byte[]) obj);
    }
}
