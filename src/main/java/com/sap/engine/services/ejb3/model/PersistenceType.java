package com.sap.engine.services.ejb3.model;

/**
 * Persistence type of an entity bean.
 */
public enum PersistenceType
{
    /**
     * persistence-type: container-managed entity bean
     */
    cmp,

    /**
     * persistence-type: bean-managed entity bean
     */
    bmp;
}
