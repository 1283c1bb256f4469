/*
 * Declares a model element, extending MOFClass, whose accessors link one cube region and one
 * deployment group.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

public interface CubeDeployment extends MOFClass {
    
    CubeRegion getCubeRegion() throws JmiException ;
    
    void setCubeRegion(CubeRegion newCubeRegion) throws JmiException ;
    
    DeploymentGroup getDeploymentGroup() throws JmiException ;
    
    void setDeploymentGroup(DeploymentGroup newDeploymentGroup) throws JmiException ;
    
    /**
     * Content maps come back as a collection, and no setter is declared for them.
     */
    Collection getContentMap() throws JmiException ;
    
}
