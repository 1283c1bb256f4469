package com.sap.engine.services.ejb3.model;

/**
 * Interface providing access to ejb metadata for <code>persistence-unit-ref</code> elements
 * used in deployment descriptor or annotations.
 *
 */
public interface PersistenceUnitRef extends JNDIEnvRef {

    /**
     * Whether <code>persistence-unit-name</code> element has been specified for this resource reference.
     * @return true if element or property exists
     */
    public boolean hasPersistenceUnitName();

    /**
     * Application Servers can use this method to obtain the <code>persistence-unit-name</code>
     * element used to specify the name of a persistence unit.
     *
     * @return
     */
    public String getPersistenceUnitName() throws MissingOptionalDataException;

}
