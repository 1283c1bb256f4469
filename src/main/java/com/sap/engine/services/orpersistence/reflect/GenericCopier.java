/*
 * Copier that keeps the same reference on copy and compares with the expected value's equals, so
 * the expected value must be non-null.
 */
package com.sap.engine.services.orpersistence.reflect;

final class GenericCopier extends Copier {
    static final Copier INSTANCE = new GenericCopier();

    private GenericCopier() {
        super();
    }

    @Override
    Object copy(final Object source) {
        return source;
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        return expected.equals(actual);
    }

    @Override
    int getHashCode(final Object obj) {
        return obj.hashCode();
    }
}
