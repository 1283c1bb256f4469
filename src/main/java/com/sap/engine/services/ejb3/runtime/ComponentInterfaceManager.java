/*
 * Registry of ComponentInterfaceFactory objects, looked up by interface class name plus
 * AccessType. getSupportedAccess reports the access kinds available for one name.
 */
package com.sap.engine.services.ejb3.runtime;

public interface ComponentInterfaceManager {
	
	public void registerComponentInterfaceFactory(ComponentInterfaceFactory factory);
	
	public void unregisterAllComponentInterfaceFactories();
	
	public ComponentInterfaceFactory getComponentInterfaceFactory(String interfaceClassName , AccessType access);
	
	public AccessType[] getSupportedAccess(String interfaceClassName);	

}
