/*
 * Holds a deployment descriptor's component id, version, display name and file sets, all set once
 * in the constructor, and renders them as text. A null display name is replaced by a fixed
 * default. The other values are stored exactly as passed, including null.
 */
package com.sap.engine.services.cfs.container.model.impl;

import com.sap.engine.services.cfs.container.CFSConstants;
import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.model.CFSFileSet;

/**
 * Implementation of interface CFSDeploymentDescriptor. 
 * 
 */
class CFSDeploymentDescriptorImpl implements CFSDeploymentDescriptor{
    private static final String DEFAULT_DISPLAY_NAME = "No Display Name found";
	
    private final String version;

    private final String displayName;

    private final CFSFileSet[ ] fsFileSets;

    private final String componentId;
	
    CFSDeploymentDescriptorImpl(String componentId, String version,
                                String displayName, CFSFileSet[ ] fsFileSets){

        this.componentId = componentId;
        this.version = version;
        // The caller's array is stored, not copied, and getFsFileSets returns that same array, so
        // changes to its elements show through.
        this.fsFileSets = fsFileSets;

        if( displayName != null ){
            this.displayName = displayName;
        }else{
            this.displayName = DEFAULT_DISPLAY_NAME;
        }
    }

    public String getComponentId(){
        return this.componentId;
    }
	
    public String getVersion(){
        return this.version;
    }
	
    public String getDisplayName(){
        return this.displayName;
    }

    public CFSFileSet[ ] getFsFileSets(){
        return this.fsFileSets;
    }

	/**
     * Overrides <code>Object.toString() </code> 
     * 
     * @return a string representation of the object.
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();

        sb.append("componentId: ").append(this.componentId).append(CFSConstants.EOL)
            .append("Display Name: ").append(this.displayName).append(CFSConstants.EOL)
            .append("Version: ").append(this.version).append(CFSConstants.EOL);
        // This loop needs a non-null file set array. Each set is labelled from 1 and printed
        // through its own toString, so two sets give "File Set 1" and "File Set 2".
        for( int i = 0; i < this.fsFileSets.length; i++){
            sb.append("File Set ").append(i + 1).append(CFSConstants.EOL)
                .append(this.fsFileSets[i]).append(CFSConstants.EOL);
        }

        return sb.toString();
    }
}
