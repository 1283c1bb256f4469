/*
 * Field accessor for primitive fields that turns a null write into a PersistenceException naming
 * the field and its class.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.lang.reflect.Field;

import javax.persistence.PersistenceException;

/**
 * Accessor for persistent fields of primitive types.
 *
 */
class PrimitiveFieldValueAccessor extends FieldValueAccessor {

    PrimitiveFieldValueAccessor(final Field aField, final Copier aCopier) {
        super(aField, aCopier);
    }

    @Override
	public void set(final Object object, final Object value) {
        // Checked before Field.set, which would otherwise reject null for a primitive with a
        // generic IllegalArgumentException.
        if (value == null) {
            throw new PersistenceException("cannot set the primitive field >>" +
                                           getField().getName() + "<< in entity of class >>" +
                                           getField().getDeclaringClass().getName() + "<< to null.");
        }

        super.set(object, value);
    }
}
