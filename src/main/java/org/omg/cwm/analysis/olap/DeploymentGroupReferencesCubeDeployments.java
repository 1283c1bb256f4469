/*
 * Typed JMI association linking cube deployments (first end) to deployment groups (second end): a
 * group maps to a collection of cube deployments, while a cube deployment maps to one group.
 */
package org.omg.cwm.analysis.olap;

public abstract interface DeploymentGroupReferencesCubeDeployments
    extends javax.jmi.reflect.RefAssociation {

  public boolean exists(org.omg.cwm.analysis.olap.CubeDeployment object1,org.omg.cwm.analysis.olap.DeploymentGroup object2)
  	throws javax.jmi.reflect.JmiException;

  public java.util.Collection getCubeDeployment(org.omg.cwm.analysis.olap.DeploymentGroup object2)
  	throws javax.jmi.reflect.JmiException;

  public org.omg.cwm.analysis.olap.DeploymentGroup getDeploymentGroup(org.omg.cwm.analysis.olap.CubeDeployment object1)
  	throws javax.jmi.reflect.JmiException;

  /**
   * add and remove take the ends in first-then-second order and report the outcome as a boolean.
   */
  public boolean add(org.omg.cwm.analysis.olap.CubeDeployment object1,org.omg.cwm.analysis.olap.DeploymentGroup object2)
  	throws javax.jmi.reflect.JmiException;

  public boolean remove(org.omg.cwm.analysis.olap.CubeDeployment object1,org.omg.cwm.analysis.olap.DeploymentGroup object2)
  	throws javax.jmi.reflect.JmiException;

}
