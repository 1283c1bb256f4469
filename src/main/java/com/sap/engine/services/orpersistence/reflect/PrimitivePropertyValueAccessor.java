/*
 * Property accessor for primitive properties that turns a null write into a PersistenceException
 * naming the setter and the entity's class.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.lang.reflect.Method;

import javax.persistence.PersistenceException;

/**
 * Accessor for persistent properties of primitive types.
 *
 */
class PrimitivePropertyValueAccessor extends PropertyValueAccessor {
    PrimitivePropertyValueAccessor(final Method aGetter, final Method aSetter,
        final Copier aCopier) {
        super(aGetter, aSetter, aCopier);
    }

    @Override
	public void set(final Object entity, final Object value) {
        // Checked before invoking the setter, whose primitive parameter cannot take null.
        if (value == null) {
            throw new PersistenceException(debugString(entity) + " with null value as argument failed.");
        }

        super.set(entity, value);
    }
}
