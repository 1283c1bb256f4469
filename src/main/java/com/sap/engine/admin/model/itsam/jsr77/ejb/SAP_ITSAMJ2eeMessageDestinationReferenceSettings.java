/*
 * Describes one message destination reference: name, JNDI name, type, usage and link, plus
 * caption, description and element name. All eight strings are set only through the constructor,
 * in the order of its parameters, and read back through getters; with no setters, an instance
 * built with the no-arg constructor keeps every value null.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeMessageDestinationReferenceSettings
{
	private String Description = null;
	private String Name = null;
	private String JNDIName = null;
	private String Type = null;
	private String Usage = null;
	private String Link = null;
	private String Caption = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeMessageDestinationReferenceSettings()
	{
	}

	/**
	 * All eight parameters are Strings, so passing Usage and Link in swapped order still compiles
	 * and stores each in the other's field.
	 */
	public SAP_ITSAMJ2eeMessageDestinationReferenceSettings(
		String Description,
		String Name,
		String JNDIName,
		String Type,
		String Usage,
		String Link,
		String Caption,
		String ElementName)
	{
		this.Description = Description;
		this.Name = Name;
		this.JNDIName = JNDIName;
		this.Type = Type;
		this.Usage = Usage;
		this.Link = Link;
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

	public String getUsage()
	{
		return Usage;
	}

	public String getLink()
	{
		return Link;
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
