/*
 * Declares the reflective operations on links between a deployed software system and a deployed
 * component: testing whether a given pair is linked, navigating from either end to the collection
 * of linked objects, and adding or removing a pair. Every operation may throw JmiException.
 */
package org.omg.cwm.foundation.softwaredeployment;

/**
 * An association between DeployedSoftwareSystem and DeployedComponent.
 */
public interface DeployedSoftwareSystemComponents
 extends javax.jmi.reflect.RefAssociation {
  public boolean exists(org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem deployedSoftwareSystem,org.omg.cwm.foundation.softwaredeployment.DeployedComponent deployedComponent)
    throws javax.jmi.reflect.JmiException;
  /**
   * Navigates from a component to the systems linked with it; getDeployedComponent goes the other
   * way.
   */
  public java.util.Collection getDeployedSoftwareSystem(org.omg.cwm.foundation.softwaredeployment.DeployedComponent deployedComponent)
    throws javax.jmi.reflect.JmiException;
  public java.util.Collection getDeployedComponent(org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem deployedSoftwareSystem)
    throws javax.jmi.reflect.JmiException;
  public boolean add(org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem deployedSoftwareSystem,org.omg.cwm.foundation.softwaredeployment.DeployedComponent deployedComponent)
    throws javax.jmi.reflect.JmiException;
  public boolean remove(org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem deployedSoftwareSystem,org.omg.cwm.foundation.softwaredeployment.DeployedComponent deployedComponent)
    throws javax.jmi.reflect.JmiException;
}
