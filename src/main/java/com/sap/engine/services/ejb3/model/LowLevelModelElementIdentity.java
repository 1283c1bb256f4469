package com.sap.engine.services.ejb3.model;

/**
 * Interface defines unique name of each LowLevelModelElement. For each
 * LowLevelModelElement it is possible to access its root module and Application. 
 *
 *
 */
public interface LowLevelModelElementIdentity extends ModelElementIdentity {
    
    /**
     * Identity of the element that directly contains this one.
     */
    public ModelElementIdentity getParentElementIdentity();

    /**
     * @return  Bean identity to which this element belongs
     */
    public BeanIdentity getBeanIdentity();

    /**
     * Identity of the jar and of the application that contain this element.
     */
    public JarIdentity getJarIdentity();

    public ApplicationIdentity getApplicationIdentity();
    
    
}
