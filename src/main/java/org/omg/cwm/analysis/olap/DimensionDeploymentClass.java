/*
 * Declares the class proxy for DimensionDeployment objects, with factories for an empty instance
 * and one built from name, visibility and single-scope flag.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface DimensionDeploymentClass extends RefClass {
    public DimensionDeployment createDimensionDeployment();
    public DimensionDeployment createDimensionDeployment(String name, VisibilityKind visibility, boolean isSingleScope) throws JmiException;
}
