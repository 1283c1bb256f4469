/*
 * Produces GUID strings in hex form through the GUID generator factory, creating one generator per
 * instance at construction.
 */
package com.sap.ip.mmr.foundation;

import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;
import com.sap.guid.IGUIDGeneratorFactory;

public class GUIDGeneratorSAP implements IGeneratorGUID{

	IGUIDGeneratorFactory factory = GUIDGeneratorFactory.getInstance();
	IGUIDGenerator generator = factory.createGUIDGenerator();
	
	public GUIDGeneratorSAP() {
	}

	/**
	 * Create a GUID
	 * 
	 * @return The GUID
	 */
	public String getGUID() {
		IGUID g = null;
		// Any exception or error during creation, or a null GUID, yields null, so callers must
		// handle null.
		try {
			g = generator.createGUID(4);
		} catch (Exception e) {
			return null;
		} catch (Error e) { 
			return null;
		}
		if(g==null)
			return null;
		return g.toHexString();
	}

}
