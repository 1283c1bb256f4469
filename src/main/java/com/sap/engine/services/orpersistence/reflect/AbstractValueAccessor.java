/*
 * Base for accessors that leave reading and writing a value to subclasses and pass copying and
 * comparing that value to one Copier chosen for the value's type.
 */
package com.sap.engine.services.orpersistence.reflect;

abstract class AbstractValueAccessor implements ValueAccessor {
    private final Copier copier;

    /**
     * A null copier is rejected here, so later calls use it without a check.
     */
    AbstractValueAccessor(final Copier aCopier) {
        if (null == aCopier) {
            throw new IllegalArgumentException("aCopier must not be null.");
        }

        this.copier = aCopier;
    }

    public Object copyValue(final Object value) {
        return copier.copy(value);
    }

    /**
     * Reads from source, copies through the copier, then writes into target, so a mutable value
     * such as an array is not shared by the two objects.
     */
    public void copy(final Object target, final Object source) {
        set(target, copier.copy(get(source)));
    }

    public boolean isEqual(final Object expected, final Object actual) {
        final Object expectedValue = get(expected);
        final Object actualValue = get(actual);

        // Nulls are settled here because several copiers call equals on the expected value.
        if (expectedValue == null) {
            return actualValue == null;
        }

        return copier.isEqual(expectedValue, actualValue);
    }
}
