/*
 * Describes one JNDI environment reference by name, JNDI name and type, plus caption, description
 * and element name. The entity bean settings hold an array of these as their resource environment
 * references. Values come only from the full constructor and are read through getters; the no-arg
 * constructor leaves them all null for good.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings
{
	private String Description = null;
	private String Name = null;
	private String JNDIName = null;
	private String Type = null;
	private String Caption = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings()
	{
	}

	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings(
		String Description,
		String Name,
		String JNDIName,
		String Type,
		String Caption,
		String ElementName)
	{
		this.Description = Description;
		this.Name = Name;
		this.JNDIName = JNDIName;
		this.Type = Type;
		this.Caption = Caption;
		this.ElementName = ElementName;
	}

	public String getDescription()
	{
		return Description;
	}

	public String getName()
	{
		return Name;
	}

	public String getJNDIName()
	{
		return JNDIName;
	}

	public String getType()
	{
		return Type;
	}

	public String getCaption()
	{
		return Caption;
	}

	public String getElementName()
	{
		return ElementName;
	}
}
