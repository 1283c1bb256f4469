package com.sap.guid;

import java.util.Properties;

/**
 * Factory of GUID generators.
 */
public interface IGUIDGeneratorFactory 
{
	public IGUIDGenerator createGUIDGenerator();

	public IGUIDGenerator createGUIDGenerator(Properties props);
}
