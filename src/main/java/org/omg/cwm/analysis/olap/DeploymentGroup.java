/*
 * Declares a package element that holds a settable Schema and read-only access to its collections
 * of cube and dimension deployments.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFPackage;

public interface DeploymentGroup extends MOFPackage {

   public Schema getSchema() throws JmiException;

   public void setSchema(Schema newValue) throws JmiException;

   public Collection getCubeDeployment() throws JmiException;

   public Collection getDimensionDeployment() throws JmiException;

}
