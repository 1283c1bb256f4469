package com.sap.engine.services.ejb3.model;

import java.io.Serializable;

/**
 * Basic interface which must be implemented by all representations
 * of the elements defined in EJB specification.
 *
 *
 */
public interface ModelElement extends Serializable{

    /**
     * The containing element.
     */
    public ModelElement getParentElement();

    /**
     * Each ModelElement provides it identity.
     *
     * @return  identity of this model element.
     */
    public ModelElementIdentity getModelElementIdentity();

    /**
     * Returns version of the EJB from which the
     * ModelElement is created.
     *
     * @return  ejb version of the element.
     */
    public EJBVersion getEJBVersion();

    /**
     * Every metadata element can be obtained from xml and/or annotation.
     *
     * @return  The source of this metadata element.
     */
    public MetadataSourceType getMetadataSource();  
    
    /**
     * @return string representation of the element.
     */
    public String getStringRepresentation();

    /**
     *
     * @param uniqueName
     * @return   Lower level element represented by the assigned unique name of the element.
     */
    public ModelElement getChildByUniqueName(String uniqueName);

    /**
     * Get an object of the same type (not the same reference) with same uniqueName, ejb version, and metadata source.
     * 
     * @return    New instance copy of the current model element with copy of same unique name, EJB version, and metadata source.
     */
    public ModelElement cloneSimpleData();


}
