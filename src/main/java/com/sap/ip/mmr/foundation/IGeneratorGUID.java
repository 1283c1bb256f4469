package com.sap.ip.mmr.foundation;

/**
 * Interface to describe a Class used to generate GUIDs.
 */
public interface IGeneratorGUID {
	/**
	 * Returns a newly generated GUID string.
	 */
	public String getGUID();
}
