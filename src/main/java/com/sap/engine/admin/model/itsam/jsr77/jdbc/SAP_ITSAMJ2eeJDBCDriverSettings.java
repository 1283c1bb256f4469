/*
 * Carries a driver's name, the names of its files, and its caption, description and element name.
 * All fields are set once by the constructor, and the no-argument form leaves every field null.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

public class SAP_ITSAMJ2eeJDBCDriverSettings
{

	private String Name = null;
	private String[] FileNames = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeJDBCDriverSettings()
	{
	}

	public SAP_ITSAMJ2eeJDBCDriverSettings( 
	  String Name,   String[] FileNames,   String Caption,   String Description,   String ElementName)
	{
		this.Name = Name;
		// The caller's array is kept by reference, not copied, and getFileNames hands back that
		// same array.
		this.FileNames = FileNames;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getName()
	{
		return this.Name;
	}

	public String[] getFileNames()
	{
		return this.FileNames;
	}

	public String getCaption()
	{
		return this.Caption;
	}

	public String getDescription()
	{
		return this.Description;
	}

	public String getElementName()
	{
		return this.ElementName;
	}

}
