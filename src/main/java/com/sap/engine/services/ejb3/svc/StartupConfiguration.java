/*
 * Supplies the service module class names in the order the frame starts them.
 */
package com.sap.engine.services.ejb3.svc;

public interface StartupConfiguration {

	String[] getServiceModules();
	
}
