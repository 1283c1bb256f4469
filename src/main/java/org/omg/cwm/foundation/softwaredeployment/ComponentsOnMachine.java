/*
 * Declares a JMI association linking machines to the components deployed on them, queried from
 * either end and changed by adding or removing a machine-component link.
 */
package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;

public interface ComponentsOnMachine extends javax.jmi.reflect.RefAssociation {

    boolean exists(org.omg.cwm.foundation.softwaredeployment.Machine machine, org.omg.cwm.foundation.softwaredeployment.DeployedComponent deployedComponent) throws JmiException;
    /**
     * Returns one machine for a component while the opposite query returns a collection, so the
     * signatures model one machine holding many deployed components.
     */
    org.omg.cwm.foundation.softwaredeployment.Machine getMachine(org.omg.cwm.foundation.softwaredeployment.DeployedComponent component) throws JmiException;
    java.util.Collection getDeployedComponent(org.omg.cwm.foundation.softwaredeployment.Machine machine) throws JmiException;
    boolean add(org.omg.cwm.foundation.softwaredeployment.Machine machine, org.omg.cwm.foundation.softwaredeployment.DeployedComponent deployedComponent) throws JmiException;
    boolean remove(org.omg.cwm.foundation.softwaredeployment.Machine machine, org.omg.cwm.foundation.softwaredeployment.DeployedComponent component) throws JmiException;
}
