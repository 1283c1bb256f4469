package com.sap.engine.services.orpersistence.reflect;

/**
 * Reads, writes, copies and compares one persistent attribute of an entity, whether it is reached
 * through a field or through a property.
 */
public interface ValueAccessor {

    Object get(final Object owner);

    /**
     * Set a non-primitive value. Primitive values must be converted to their wrapper type!
     */
    void set (final Object owner, final Object newValue);

    Class<?> getType();

    void copy(final Object source, final Object target);

    /**
     * Returns a copy of the given value made by the attribute's copier, without touching any owner
     * object.
     */
    Object copyValue(final Object newValue);

    boolean isEqual(final Object original, final Object compareTo);

}
