/*
 * Exposes connection-spec metadata built from a Map of property names to IConnectionProperty
 * objects plus exactly one property group, which it serves under the name "Default". Property
 * lookups go straight to the map, and every group lookup resolves to the single group passed to
 * the constructor. Unlike BIConnectionPropertyGroup, the key and entry sets are returned as live
 * views of the map, not copies.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.connection.IConnectionPropertyGroup;
import com.torberel.connector.connection.IConnectionSpecMetaData;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BIConnectionSpecMetaData  implements IConnectionSpecMetaData
{
	private static final Location loc = Location.getLocation( BIConnectionProperty.class.getName() );
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
	
	/**
	 * Package-private, so code in the same package can replace the group; if it is null, the group
	 * getters return null or a set containing null.
	 */
	IConnectionPropertyGroup m_default;
	protected Map m_propertiesMetaData;
	
	public BIConnectionSpecMetaData(Map propertiesMetadata, IConnectionPropertyGroup default1)
	{
		super();
		loc.entering( "BIConnectionSpecMetaData" );
		this.m_propertiesMetaData = propertiesMetadata;
		this.m_default = default1;
		loc.exiting();
	}

	/**
	 * @see com.torberel.connector.connection.IConnectionSpecMetaData#retrieveAllConnectionPropertiesNames()
	 */
	public Set retrieveAllConnectionPropertiesNames()
	{
		// Live view: removing a name from this set removes that property from the map.
		return m_propertiesMetaData.keySet();
	}

	/**
	 * @see com.torberel.connector.connection.IConnectionSpecMetaData#getAllConnectionProperties()
	 */
	public Set getAllConnectionProperties()
	{
		return m_propertiesMetaData.entrySet();
	}

	/**
	 * @see com.torberel.connector.connection.IConnectionSpecMetaData#getConnectionProperty(java.lang.String)
	 */
	public IConnectionProperty getConnectionProperty( String propertyName )
	{
		return (IConnectionProperty) m_propertiesMetaData.get(propertyName);
	}

	/**
	 * @see com.torberel.connector.connection.IConnectionSpecMetaData#getAllConnectionPropertyGroups()
	 */
	public Set getAllConnectionPropertyGroups()
	{
		// we return a set which contains the only group of BI connection.
		Set result = new HashSet();
		result.add( m_default );
		return result;
	}

	/**
	 * @see com.torberel.connector.connection.IConnectionSpecMetaData#getConnectionPropertyGroup(java.lang.String)
	 */
	public IConnectionPropertyGroup getConnectionPropertyGroup( String propertyGroupName )
	{
		// Matching is exact and case-sensitive, so any name other than "Default" gives null, and a
		// null name throws NullPointerException.
		return propertyGroupName.equals("Default") ? m_default : null;
	}

	/**
	 * @see com.torberel.connector.connection.IConnectionSpecMetaData#retrieveAllConnectionPropertyGroupsNames()
	 */
	public Set retrieveAllConnectionPropertyGroupsNames()
	{
		// we return a set which contains the "Default" group of BI connection
		Set result = new HashSet();
		// Must stay in step with the name that getConnectionPropertyGroup checks.
		result.add( "Default" );
		return result;
	}

	/**
	 * @see com.torberel.connector.connection.IConnectionSpecMetaData#getDefaultConnectionPropertyGroup()
	 */
	public IConnectionPropertyGroup getDefaultConnectionPropertyGroup()
	{
		return m_default;
	}
	
}
