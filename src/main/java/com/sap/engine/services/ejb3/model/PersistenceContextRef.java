package com.sap.engine.services.ejb3.model;

import java.util.Map;

/**
 * Interface providing access to ejb metadata for <code>persistence-context-ref</code> element used in deployment descriptor.
 *
 *
 */
public interface PersistenceContextRef extends JNDIEnvRef {

    /**
     * True if a persistence unit name is given; guards getPersistenceUnitName.
     */
    public boolean hasPersistenceUnitName();

    /**
     * The <code>persistence-unit-name</code> element is used to specify
     *the name of a persistence unit.
     * @return
     */
    public String getPersistenceUnitName() throws MissingOptionalDataException;

    /**
     * True if a context type is given; guards getPersistenceContextType.
     */
    public boolean hasPersistenceContextType();

    /**
     * The <code>persistence-context-type</code> element specifies the
     * transactional nature and lifecycle of the entity manager. Values are Transaction or Extended.
     *
     * @return   the transactional nature and lifecycle of the entity manager.
     */
    public PersistenceContextType getPersistenceContextType() throws MissingOptionalDataException;

    /**
     * True if properties are given; guards getPersistenceProperties, which throws otherwise.
     */
    public boolean hasPersistenceProperties();

    public Map<String, String> getPersistenceProperties() throws MissingOptionalDataException;

    /**
     * Persistence context types: TRANSACTION for a transaction-scoped context and EXTENDED for an
     * extended context.
     */
    public enum PersistenceContextType {
        TRANSACTION,
        EXTENDED;
    }
}
