/*
 * Fixed component names; AccountingImpl uses each constant's name() string as the dc name of a
 * measurement.
 */
package com.sap.engine.services.accounting;

public enum APredefinedComponent {

	 ConfigurationManager,
	 ServiceManager,
	 ThreadManager
	
}
