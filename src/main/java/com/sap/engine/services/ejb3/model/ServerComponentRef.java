/*
 * Describes a named reference from a bean to a server component, given by JNDI name.
 */
package com.sap.engine.services.ejb3.model;

public interface ServerComponentRef extends LowLevelModelElement{
	public Bean getBean();
	
	public String getRefName();
	
	public String getRefJNDIName();
		
}
