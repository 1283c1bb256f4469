/*
 * Default J2EEManagedObject that stores the internal name and caption given to its constructor. It
 * answers each capability query with false and the object name with null, so a subclass must
 * override whatever it supports.
 */
package com.sap.engine.admin.model.jsr77;

import com.sap.engine.admin.model.ManagedObject;

/**
 * 	Base functionality for JSR-77 managed objects.
 */
public class J2EEManagedObjectAdapter implements J2EEManagedObject, ManagedObject
{
	protected String internalName;
	protected String caption;
	
	public J2EEManagedObjectAdapter(String internalName, String caption)
	{
		this.internalName = internalName;
		this.caption = caption;
	}
	
	public String getobjectName()
	{
		return null;
	}
	
	public boolean isstateManageable()
	{
		return false;
	}
	
	public boolean isstatisticsProvider()
	{
		return false;
	}
	
	public boolean iseventProvider()
	{
		return false;
	}
	
	public String getCaption()
	{
		return caption;
	}
	
	public String getInternalName()
	{
		return internalName;
	}
}
