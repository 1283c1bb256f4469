package com.sap.engine.services.cfs.container.model;

/**
 * Interface that models a deployment descriptor 
 * of a CFS component.
 * 
 */
public interface CFSDeploymentDescriptor {
	
    /**
     * Return the component Id
     * @return the component Id
     */
    public String getComponentId();
	
    /**
     * Return the version
     * @return the version
     */
    public String getVersion();
	
    /**
     * Return the display name
     * @return the display name
     */
    public String getDisplayName();
    
    /**
     * Return an array of file sets
     * @return an array of file sets
     */
    public CFSFileSet[ ] getFsFileSets();
}
