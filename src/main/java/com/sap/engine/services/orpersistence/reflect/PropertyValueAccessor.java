/*
 * Reads and writes a persistent property through its getter and setter, both made accessible at
 * construction, and leaves copying and comparison to the inherited copier logic. A
 * RuntimeException thrown inside the getter or setter is rethrown unchanged, other exceptions are
 * wrapped in a PersistenceException, and access failures become plain RuntimeExceptions. The value
 * type is the getter's return type.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.persistence.PersistenceException;

class PropertyValueAccessor extends AbstractValueAccessor {
    private static final Logger LOG = PersistenceProviderImpl.createLog(PropertyValueAccessor.class);

    /**
     * One shared empty argument array for every getter call.
     */
    private static final Object[] NO_ARGS = new Object[0];

    private final Method getter;
    private final Method setter;

    PropertyValueAccessor(final Method aGetter, final Method aSetter, final Copier aCopier) {
        super(aCopier);

        // A null getter or setter fails here with NullPointerException from setAccessible.
        this.getter = aGetter;
        this.getter.setAccessible(true);

        this.setter = aSetter;
        this.setter.setAccessible(true);
    }

    public Object get(final Object object) {
        try {
            return getter.invoke(object, NO_ARGS);
        } catch (InvocationTargetException e) {
            LOG.debug(e);
            // Unwraps so callers see the exception the getter itself threw.
            final Throwable target = e.getCause();
            if (target instanceof RuntimeException) {
                throw (RuntimeException) target; // Original exception will be thrown, don't wrap it!
            } else {
                throw new PersistenceException("invocation target exception", e);
            }
        } catch (IllegalAccessException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
    }

    public void set(final Object entity, final Object value) {
        try {
            setter.invoke(entity, value);
        } catch (InvocationTargetException e) {
            LOG.debug(e);
            // Unwraps so callers see the exception the setter itself threw.
            final Throwable target = e.getCause();
            if (target instanceof RuntimeException) {
                throw (RuntimeException) target; // Original exception will be thrown, don't wrap it!
            } else {
                throw new PersistenceException("invocation target exception during " + debugString(entity) + ".", e);
            }
        } catch (IllegalAccessException e) {
            LOG.debug(e);
            throw new RuntimeException(debugString(entity) + " failed.", e);
        }
    }

    /**
     * Builds the message for failed writes here and in the primitive subclass; entity must be
     * non-null, since its class name is read.
     */
    final String debugString(final Object entity) {
        return "invocation of >>" +
            setter.getDeclaringClass().getName() + "." + setter.getName() +
            "<< on entity of class >>" + entity.getClass().getName() + "<<";
    }

    public Class<?> getType() {
        return getter.getReturnType();
    }
}
