package com.sap.s2x.tools;

/**
 * This class generates a Version 4 GUID.
 */
public class S2XGUID {
    
	public static String getGUID() 
			throws GUIDVersionException {

		// A new GUID is built on every call; the argument 4 matches the version named above.
		GUID guid = new GUID(4);
		return guid.toHexString();
	}
    
}
