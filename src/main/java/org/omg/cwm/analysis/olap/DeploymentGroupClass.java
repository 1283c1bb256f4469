/*
 * Declares the class proxy that creates DeploymentGroup instances, either empty or preset with a
 * name and a visibility.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface DeploymentGroupClass extends RefClass {

  public DeploymentGroup createDeploymentGroup();

  public DeploymentGroup createDeploymentGroup(String name, VisibilityKind visibility) throws JmiException;

}
