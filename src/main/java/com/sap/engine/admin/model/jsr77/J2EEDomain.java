/*
 * Domain managed object that reports its servers as an array of strings.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEDomain extends J2EEManagedObject
{
	String[] getservers();
}
