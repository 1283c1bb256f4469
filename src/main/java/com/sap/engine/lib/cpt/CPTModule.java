/*
 * Holds a module definition with a name, a description and a trace name of at most
 * CPTMetadata.NAME_SIZE characters; longer names get a trace name ending in "~" plus a counter
 * shared by all modules and kept apart from CPTAction's.
 */
package com.sap.engine.lib.cpt;

/**
 * Represents a CPT module definition (e.g. JMS, EJB Client, etc.)
 * 
 */
public class CPTModule extends CPTObject {
	
	private String name;
	private String traceName;
	private String description;

	public static Object nameIdxLock = new Object();
	
	private static int nameIdx = 0;
	
	public CPTModule(String name, String description) {
		setName(name);
		this.description = description;
	}
	
	public CPTModule(int id, String name, String description) {
		this(name, description);
		super.setID(id);
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}
	
	public String getTraceName() {
		return traceName;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	/**
	 * name must not be null. For a name over the limit, the trace name is computed and the counter
	 * advanced under one lock, and the full name is also copied into the description.
	 */
	public void setName(String name) {
		if(name.length() > CPTMetadata.NAME_SIZE) {
			synchronized(nameIdxLock) {
				traceName = toTraceName(name);
				nameIdx++;
			}
			setDescription(name);
		} else {
			traceName = name;
		}
		this.name = name;
	}

	/**
	 * A 260-character name with the counter at 12 gives idx "~12", so the first 253 characters
	 * plus "~12" make a 256-character result; shorter names come back unchanged.
	 */
	public static String toTraceName(String name) {
		if(name.length() > CPTMetadata.NAME_SIZE) {
			String idx = null;
			synchronized(nameIdxLock) {
				idx = "~" + nameIdx;
			}
			String prefix = name.substring(0, CPTMetadata.NAME_SIZE - idx.length());
			return prefix + idx;
		} else {
			return name;
		}
	}
	
}
