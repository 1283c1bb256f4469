/*
 * Holds one driver file as a name plus its raw bytes, with caption, description and element name.
 * Values are set only through the constructor and read back through getters; there are no setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

public class SAP_ITSAMJ2eeJDBCDriverFileSettings
{

	private String Name = null;
	private byte[] Content;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeJDBCDriverFileSettings()
	{
	}

	public SAP_ITSAMJ2eeJDBCDriverFileSettings( 
	  String Name,   byte[] Content,   String Caption,   String Description,   String ElementName)
	{
		this.Name = Name;
		// The array reference is stored as given, so later changes the caller makes to it show
		// through getContent.
		this.Content = Content;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getName()
	{
		return this.Name;
	}

	public byte[] getContent()
	{
		return this.Content;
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
