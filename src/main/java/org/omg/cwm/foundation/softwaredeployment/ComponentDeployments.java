/*
 * Links Component instances to DeployedComponent instances as a JMI association, with calls to
 * add, remove or test a single pair and to navigate from either end.
 */
package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface ComponentDeployments extends RefAssociation {
	
	public boolean add( org.omg.cwm.foundation.softwaredeployment.Component firstEnd,
  	  	  org.omg.cwm.foundation.softwaredeployment.DeployedComponent secondEnd) throws JmiException;
	
	public boolean remove( org.omg.cwm.foundation.softwaredeployment.Component firstEnd,
  	  	  org.omg.cwm.foundation.softwaredeployment.DeployedComponent secondEnd) throws JmiException;

	public boolean exists( org.omg.cwm.foundation.softwaredeployment.Component firstEnd,
  	  	  org.omg.cwm.foundation.softwaredeployment.DeployedComponent secondEnd) throws JmiException;

	
	/**
	 * Navigates from a deployed component back to the single Component it belongs to.
	 */
	public org.omg.cwm.foundation.softwaredeployment.Component getComponent(org.omg.cwm.foundation.softwaredeployment.DeployedComponent secondEnd) throws JmiException;

	
	/**
	 * Navigates from a component to the collection of its deployed components.
	 */
	public Collection getDeployment(org.omg.cwm.foundation.softwaredeployment.Component firstEnd) throws JmiException;

  	
}
