/*
 * Abstract factory that turns an application descriptor, a minor version string and an Action into
 * a list of deployment actions, or fails with ActionException.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.Application;

import java.util.List;

public abstract class BeanDeployerFactory {
	
	public abstract List getDeloymentActions(String minorVersion , Application appDescr, Action action) throws ActionException;

}
