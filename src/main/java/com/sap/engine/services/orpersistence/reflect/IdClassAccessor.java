/*
 * Maps between an entity's several id members and one instance of a separate id class. The two
 * accessor arrays are paired by index: get builds a new id-class instance and fills each of its
 * members from the matching entity member, and set writes the other way. Copy and isEqual work on
 * the entity members directly, member by member, without building an id-class instance.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

final class IdClassAccessor implements ValueAccessor {
    private static final Logger LOG = PersistenceProviderImpl.createLog(IdClassAccessor.class);

    /**
     * m_idClassAccessors must be at least as long, since every loop is bounded by this array and
     * indexes both.
     */
    private final ValueAccessor[] m_entityAccessors;
    private final ValueAccessor[] m_idClassAccessors;
    private final Class<?>        m_idClass;

    IdClassAccessor(final ValueAccessor[] entityAccessors, final ValueAccessor[] idClassAccessors,
                    final Class<?> idClass) {
        this.m_entityAccessors = entityAccessors;
        this.m_idClassAccessors = idClassAccessors;
        this.m_idClass = idClass;
    }

    public Object get(final Object entity) {
        // A fresh instance per call: with two id members, each get returns a new object with both
        // members filled from the entity.
        final Object idClassInstance = createInstance();

        for (int i = 0; i < m_entityAccessors.length; i++) {
            final ValueAccessor entityAccessor  = m_entityAccessors[i];
            final ValueAccessor idClassAccessor = m_idClassAccessors[i];

            idClassAccessor.set(idClassInstance, entityAccessor.get(entity));
        }

        return idClassInstance;
    }

    public void set(final Object entity, final Object idClassInstance) {
        for (int i = 0; i < m_entityAccessors.length; i++) {
            final ValueAccessor entityAccessor  = m_entityAccessors[i];
            final ValueAccessor idClassAccessor = m_idClassAccessors[i];

            entityAccessor.set(entity, idClassAccessor.get(idClassInstance));
        }
    }

    public Class<?> getType() {
        return this.m_idClass;
    }

    public void copy(final Object target, final Object source) {
        for (int i = 0; i < m_entityAccessors.length; i++) {
            final ValueAccessor entityAccessor = m_entityAccessors[i];
            // Each entity member copies itself from source to target through its own accessor.
            entityAccessor.copy(target, source);
        }
    }

    public boolean isEqual(final Object expected, final Object actual) {
        for (int i = 0; i < m_entityAccessors.length; i++) {
            final ValueAccessor entityAccessor  = m_entityAccessors[i];

            if (!entityAccessor.isEqual(expected, actual)) {
                // Stops at the first differing member; with no members the two count as equal.
                return false;
            }
        }

        return true;
    }

    private Object createInstance() {
        try {
            // The id class needs an accessible no-argument constructor; failures are logged and
            // rethrown unchecked.
            return this.m_idClass.newInstance();
        } catch (InstantiationException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
    }

    public Object copyValue(final Object value) {
        final Object idClassInstance = createInstance();

        for (int i = 0; i < m_entityAccessors.length; i++) {
            final ValueAccessor idClassAccessor = m_idClassAccessors[i];

            // The same id-class accessor reads from value and writes into the new instance, so
            // value must itself be an id-class instance; member values pass only through get and
            // set, not through copyValue.
            idClassAccessor.set(idClassInstance, idClassAccessor.get(value));
        }


        return idClassInstance;
    }
}
