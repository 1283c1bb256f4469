/*
 * Declares the class proxy that creates ProviderConnection instances, either with no arguments or
 * with name, visibility and read-only flag given at creation.
 */
package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ProviderConnectionClass extends RefClass {
	public ProviderConnection createProviderConnection();
	public ProviderConnection createProviderConnection(java.lang.String name,VisibilityKind visibility,boolean readOnly) throws JmiException;
}
