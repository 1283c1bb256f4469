package com.sap.guid;

import java.util.Properties;

/**
 * Creates and parses GUIDs.
 */
public interface IGUIDGenerator 
{
	public IGUID createGUID();

	public IGUID createGUID(byte[] g) throws GUIDFormatException;

	public IGUID createGUID(IGUID originalGUID, byte[] variantDescriptor);

	public IGUID createGUID(int version) throws GUIDVersionException;

	public IGUID createGUID(String value);

	public IGUID parseGUID(String guid) throws GUIDFormatException;

	public IGUID parseHexGUID(String guid) throws GUIDFormatException;

	public void setProperties(Properties props);
}
