/*
 * A value holder with no setters: the full constructor stores its five arguments as given, and the
 * getters return them unchanged, without copying the valid-values Set.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.metadata.primitives.IPrimitive;

import java.util.Set;

public class BIConnectionProperty implements IConnectionProperty
{
	private static final Location loc = Location.getLocation( BIConnectionProperty.class.getName() );
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
	
	private IPrimitive m_metaData;
	private String m_type;
	private boolean m_mandatory;
	private Set m_validValues;
	private String m_defaultValue;
	
	/**
	 * Leaves every field unset, so the getters return null and getIsMandatory returns false.
	 */
	public BIConnectionProperty()
	{
	}
	
	/**
	 * @param metaData
	 * @param type
	 * @param mandatory
	 * @param validValues
	 * @param defaultValue
	 */
	public BIConnectionProperty( IPrimitive metaData, String type, boolean mandatory, Set validValues,
			String defaultValue)
	{
		super();
		// Entry and exit are traced through the class Location around the field assignments.
		loc.entering( "BIConnectionProperty()" );
		this.m_metaData = metaData;
		this.m_type = type;
		this.m_mandatory = mandatory;
		this.m_validValues = validValues;
		this.m_defaultValue = defaultValue;
		loc.exiting();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torberel.connector.connection.IConnectionProperty#getComposingConnectionPropertyGroups()
	 *
	 * BI does not have any, therefore returns null
	 */
	public Set getComposingConnectionPropertyGroups()
	{
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IMetaDataComponent#getMetadata()
	 */
	public IPrimitive getMetadata()
	{
		return m_metaData;
	}
	
	public String getType()
	{
		return m_type;
	}
	
	public boolean getIsMandatory()
	{
		return m_mandatory;
	}
	
	public Set getValidValues()
	{
		return m_validValues;
	}
	
	/**
	 * The return type is Object to match the interface, but the value is always the String passed
	 * to the constructor, or null.
	 */
	public Object getDefaultValue()
	{
		return m_defaultValue;
	}
}
