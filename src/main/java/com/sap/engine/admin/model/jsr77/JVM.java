/*
 * Managed object for a JVM, giving its Java version, vendor and node.
 */
package com.sap.engine.admin.model.jsr77;

public interface JVM extends J2EEManagedObject
{
	String getjavaVersion();
	String getjavaVendor();
	String getnode();
}
