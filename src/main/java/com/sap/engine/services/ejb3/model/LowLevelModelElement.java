package com.sap.engine.services.ejb3.model;

/**
 * This interface must be implemented by all lower element which must be accessible outside EJB model.
 *
 *
 */
public interface LowLevelModelElement extends ModelElement
{

    /**
     * @return Low level model element identity.
     */
    public LowLevelModelElementIdentity getLowLevelModelElementIdentity();

}
