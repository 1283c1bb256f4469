package com.sap.engine.services.orpersistence.reflect;

/**
 * Interface for the three methods that are driven by the type of the value.
 */
abstract class Copier {
    abstract Object copy(final Object value);

    /**
     * Subclasses differ on null arguments. AbstractValueAccessor never passes a null expected
     * value.
     */
    abstract boolean isEqual(final Object expected, final Object actual);

    abstract int getHashCode(final Object obj);
}
