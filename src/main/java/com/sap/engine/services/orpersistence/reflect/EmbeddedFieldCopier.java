/*
 * Copier for embedded objects that copies and compares them member by member through a fixed array
 * of accessors that work on instances of the embedded class. Copy builds a new instance with the
 * class's no-argument constructor and has each accessor copy its own member from the source into
 * it. isEqual asks each accessor in turn and stops at the first difference.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

final class EmbeddedFieldCopier extends Copier {
    private static final Logger LOG = PersistenceProviderImpl.createLog(EmbeddedFieldCopier.class);

    /**
     * Each accessor decides how its own member is copied and compared, for example by its own
     * copier.
     */
    private final ValueAccessor[] m_embeddedAccessors;
    private final Class<?> m_embeddedClass;

    EmbeddedFieldCopier(final ValueAccessor[] embeddedAccessors, final Class<?> embeddedClass) {
        this.m_embeddedAccessors = embeddedAccessors;
        this.m_embeddedClass = embeddedClass;
    }

    @Override
    Object copy(final Object source) {
        try {
            if (source == null) {
                return null;
            }

            Object result;
            // A new instance per copy, so the result never shares the embedded object with the
            // source.
            result = m_embeddedClass.newInstance();

            for (ValueAccessor accessor : m_embeddedAccessors) {
                accessor.copy(result, source);
            }
            return result;
        } catch (InstantiationException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        if (expected == actual) {
            return true;
        }

        if ((expected == null) || (actual == null)) {
            return false;
        }

        // Both sides must be instances of the embedded class for the accessors to read them;
        // otherwise the mismatch is reported with all three class names.
        if (m_embeddedClass.isInstance(expected) && m_embeddedClass.isInstance(actual)) {
            for (ValueAccessor accessor : m_embeddedAccessors) {
                if (!accessor.isEqual(expected, actual)) {
                    return false;
                }
            }
            return true;
        }
        throw new IllegalStateException("The copier for the embedded class >>" +
            m_embeddedClass.getName() + "<< cannot compare an instance of class >>" +
            expected.getClass().getName() + "<< with an instance of class >>" +
            actual.getClass().getName() + "<<.");
    }

    @Override
    int getHashCode(final Object obj) {
        return obj.hashCode();
    }
}
