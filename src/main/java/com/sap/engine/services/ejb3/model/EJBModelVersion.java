package com.sap.engine.services.ejb3.model;

/**
 *Enumeration with EJB model versions.
 *
 *
 */
public enum EJBModelVersion
{
    /**
     * Descriptor version 3.0
     */
    V_30,
    /**
     * Descriptor as 3.0 version but with entity EJB 2.1 bean deployed as EJB 3.0 bean.
     */
    V_30_entity,
    /**
     * Descriptor version 3.1.
     */
    V_31;
}
