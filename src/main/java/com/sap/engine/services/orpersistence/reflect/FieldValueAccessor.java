/*
 * Reads and writes a value through a reflected Field and leaves copying and comparison to the
 * inherited copier logic. Reflective failures are logged at debug level and rethrown, and a failed
 * write names the field and its declaring class.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.lang.reflect.Field;

/**
 * Accessor for persistent fields of basic types.
 */
class FieldValueAccessor extends AbstractValueAccessor {
    private static final Logger LOG = PersistenceProviderImpl.createLog(FieldValueAccessor.class);

    private final Field field;

    FieldValueAccessor(final Field aField, final Copier aCopier) {
        super(aCopier);

        if (null == aField) {
            throw new IllegalArgumentException("aField must not be null.");
        }

        this.field = aField;
        // Makes private fields usable through get and set without IllegalAccessException.
        this.field.setAccessible(true);
    }

    public Object get(final Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
    }

    public void set(final Object object, final Object value) {
        try {
            field.set(object, value);
        } catch (IllegalArgumentException e) {
            LOG.debug(e);

            // Field.set throws IllegalArgumentException for null on a primitive field or for a
            // value of the wrong type; null gets its own message because value.getClass() below
            // would fail on it.
            if (value == null) {
                throw new IllegalArgumentException("cannot set field >>" +
                    field.getName() + "<< in entity of class >>" + field.getDeclaringClass().getName() +
                    "<< to null value.",
                    e);
            }
            throw new IllegalArgumentException("failed to set field >>" +
                field.getName() + "<< in entity of class >>" + field.getDeclaringClass().getName() +
                "<< with value >>" + value + "<< (class of value is >>" + value.getClass().getName() +
                "<<).",
                e);
        } catch (IllegalAccessException e) {
            // An access failure is rethrown as a plain RuntimeException, not an
            // IllegalArgumentException.
            LOG.debug(e);
            throw new RuntimeException("failed to set field >>" +
                field.getName() + "<< in entity of class >>" + field.getDeclaringClass().getName() +
                "<<.",
                e);
        }
    }

    public Class<? extends Object> getType() {
        return field.getType();
    }

    /**
     * Lets subclasses name the field in their own error messages.
     */
    Field getField() {
        return field;
    }
}
