/*
 * Produces readable modification flag strings from static state. init stores the instance ID and
 * resets the counter. Each createModificationFlag call joins the current date, that ID, a counter
 * value and the given type, giving a string such as "<date> instance = X #0 type = deploy".
 */
package com.sap.engine.services.jmsconnector.container;

import java.util.Date;

public class ModificationFlagGenerator {
	public final static String MODEL_VERSION = "2.1.0.0";
	
	// modification types
	public final static String MODIFICATION_DEPLOY	= "deploy";
	public final static String MODIFICATION_UPDATE	= "update";
	public final static String MODIFICATION_VA		= "visual admin";
	public final static String MODIFICATION_WA		= "web admin";
	public final static String MODIFICATION_MIGRATE	= "migration";
	
	// modification flag
	public final static String MODIFICATION_FLAG	= "ModificationFlag";
	
	private static String instanceID;
	private static int modificationCounter = 0;
	
	private ModificationFlagGenerator() {}
	
	public static void init(String instanceID) {
		ModificationFlagGenerator.instanceID = instanceID;
		modificationCounter = 0;
	}
	
	public static final String createModificationFlag(String type) {
		int count; 
		synchronized(ModificationFlagGenerator.class) {
			// Post-increment returns the old value, so the first flag after init gets #0, and the
			// class lock keeps concurrent callers from getting the same number.
			count = modificationCounter++;
		}
		
		return new Date().toString() + " instance = " + instanceID + " #" + count +" type = " + type;
	}
}
