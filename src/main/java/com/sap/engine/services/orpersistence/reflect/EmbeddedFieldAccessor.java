/*
 * Reaches a value nested inside embedded objects: a list of outer accessors walks from the entity
 * down to the innermost embedded object, where an inner accessor reads, writes, copies or compares
 * the value. During the walk a null embedded object is created with its type's no-argument
 * constructor and stored into its holder, so even get and isEqual can change the entity. Copy and
 * isEqual walk both objects separately before passing the two innermost objects to the inner
 * accessor.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.util.List;

final class EmbeddedFieldAccessor implements ValueAccessor {
    private static final Logger LOG = PersistenceProviderImpl.createLog(EmbeddedFieldAccessor.class);

    /**
     * Applied in list order, first to the entity, then to each result; an empty list makes the
     * entity itself the innermost object.
     */
    private final List<ValueAccessor> outerAccessors;
    private final ValueAccessor         innerAccessor;

    EmbeddedFieldAccessor(final List<ValueAccessor> outer, final ValueAccessor anInnerField) {
        this.outerAccessors = outer;
        this.innerAccessor = anInnerField;
    }

    public Object get(final Object entity) {
        return innerAccessor.get(getInnermostEmbeddable(entity));
    }

    private Object getInnermostEmbeddable(final Object entity) {
        Object object = entity;

        for (ValueAccessor outerAccessor : outerAccessors) {
            Object embeddedField = outerAccessor.get(object);
            if (null == embeddedField) {
                // A missing level is created and stored rather than returned as null, so the walk
                // can go on.
                embeddedField = newEmbeddedFieldInstance(outerAccessor, object);
            }
            object = embeddedField;
        }
        return object;
    }

    public void set(final Object entity, final Object value) {
        innerAccessor.set(getInnermostEmbeddable(entity), value);
    }

    public Class<?> getType() {
        return innerAccessor.getType();
    }

    public void copy(final Object target, final Object source) {
        Object innerTarget = getInnermostEmbeddable(target);
        Object innerSource = getInnermostEmbeddable(source);
        innerAccessor.copy(innerTarget, innerSource);
    }

    public boolean isEqual(final Object expected, final Object actual) {
        Object innerExpected = getInnermostEmbeddable(expected);
        Object innerActual   = getInnermostEmbeddable(actual);
        // The same object on both sides is equal without asking the inner accessor; one null side
        // is unequal.
        if (innerExpected == innerActual) {
            return true;
        } else if ((innerExpected == null) || (innerActual == null)) {
            return false;
        } else {
            return innerAccessor.isEqual(innerExpected, innerActual);
        }
    }

    private Object newEmbeddedFieldInstance(final ValueAccessor accessor,
                                            final Object declaringObject) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; failures are logged
            // and rethrown unchecked.
            final Object embeddedField = accessor.getType().newInstance();
            accessor.set(declaringObject, embeddedField);
            return embeddedField;
        } catch (InstantiationException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
    }

    public Object copyValue(final Object value) {
        // A bare value is copied by the inner accessor alone, with no walk through the outer
        // accessors.
        return innerAccessor.copyValue(value);
    }
}
