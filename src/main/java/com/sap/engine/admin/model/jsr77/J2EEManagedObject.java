/*
 * Root contract of the model: an object name, three capability flags and a caption.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEManagedObject
{
	String getobjectName();
	boolean isstateManageable();
	boolean isstatisticsProvider();
	boolean iseventProvider();            
	String getCaption();
}
