/*
 * Factory for cube deployment instances, created either with no arguments or with a name,
 * visibility and abstract flag.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface CubeDeploymentClass extends RefClass {
    
    CubeDeployment createCubeDeployment();
    
    CubeDeployment createCubeDeployment(String name, VisibilityKind visibility, boolean isAbstract) throws JmiException ;
    
}
