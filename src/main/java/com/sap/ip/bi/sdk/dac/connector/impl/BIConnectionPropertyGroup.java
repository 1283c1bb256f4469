/*
 * Wraps a caller-supplied Map of property names to IConnectionProperty objects as a property
 * group. The map is kept by reference, so later changes to it show through every getter.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BIConnectionPropertyGroup implements IConnectionPropertyGroup
{
	
	protected Map properties;

	public BIConnectionPropertyGroup( Map properties )
	{
		this.properties = properties;
	}
	
	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnectionPropertyGroup#getAllConnectionProperties()
	 */
	public Set getAllConnectionProperties()
	{
		// The entry set comes from a fresh HashMap copy, so removing entries from it leaves the
		// wrapped map intact, though the property objects are still shared.
		return new HashMap(properties).entrySet();
	}
	
	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnectionPropertyGroup#retrieveAllConnectionPropertiesNames()
	 */
	public Set retrieveAllConnectionPropertiesNames()
	{
		return new HashSet( properties.keySet() );
	}
	
	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnectionPropertyGroup#getConnectionProperty(java.lang.String)
	 */
	public IConnectionProperty getConnectionProperty( String propertyName )
	{
		// Returns null for unknown names, and a stored value that is not an IConnectionProperty
		// fails here with ClassCastException.
		return (IConnectionProperty) properties.get( propertyName );
	}
	
	/* (non-Javadoc)
	 * @see com.torberel.connector.connection.IConnectionPropertyGroup#getComposingConnectionPropertyGroups()
	 */
	public Set getComposingConnectionPropertyGroups()
	{
		Set result = new HashSet();
		// The group reports itself as its only composing group.
		result.add( this );
		return result;
	}
	
}
