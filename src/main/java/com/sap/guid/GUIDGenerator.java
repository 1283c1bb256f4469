/*
 * Implements the generator interface by handing each call to a GUID constructor or to a static
 * GUID parser; only the no-argument and version-based creators pass on the stored properties,
 * which stay null until setProperties runs.
 */
package com.sap.guid;

import java.util.Properties;

class GUIDGenerator implements IGUIDGenerator 
{
	private Properties properties;
	
	public GUIDGenerator()
	{

	}
	
	public GUIDGenerator(Properties props) 
	{
		setProperties(props);
	}

	public IGUID createGUID() 
	{
		return new GUID(properties);
	}

	public IGUID createGUID(byte[] g) throws GUIDFormatException 
	{
		return new GUID(g);
	}

	public IGUID createGUID(IGUID originalGUID, byte[] variantDescriptor) {
		// The cast requires originalGUID to be a GUID instance; any other IGUID implementation
		// throws ClassCastException.
		return new GUID((GUID) originalGUID, variantDescriptor);
	}
	
	public IGUID createGUID(int version) throws GUIDVersionException {
		return new GUID(this.properties, version);
	}
	
	public IGUID createGUID(String value) {
		return new GUID(value);
	}
	
	public IGUID parseGUID(String guid) throws GUIDFormatException 
	{
		return GUID.parseGUID(guid);
	}

	public IGUID parseHexGUID(String guid) throws GUIDFormatException 
	{
		return GUID.parseHexGUID(guid);
	}
	
	public synchronized void setProperties(Properties props) 
	{
		this.properties = props;
	}
}
