/*
 * Holds one action of a module with a name, a description and a trace name of at most
 * CPTMetadata.ACTION_NAME_SIZE characters; longer names get a trace name ending in "~" plus a
 * counter shared by all actions.
 */
package com.sap.engine.lib.cpt;

/**
 * Represents a concrete action 
 * 
 *
 */
public class CPTAction extends CPTObject {
	
	private CPTModule module = null;
	private String name;
	private String traceName;
	private String description;

	public static Object nameIdxLock = new Object();
	
	private static int nameIdx = 0;
	
	public CPTAction(CPTModule module, String name, String description) {
		this.module = module;
		setName(name);
		this.description = description;
	}

	public CPTAction(int id, CPTModule module, String name, String description) {
		this(module, name, description);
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
	 * name must not be null. For a name over the limit, the trace name is built and the counter
	 * advanced under one lock, and the full name is also stored as the description.
	 */
	public void setName(String name) {
		if(name.length() > CPTMetadata.ACTION_NAME_SIZE) {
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

	public CPTModule getModule() {
		return module;
	}

	public void setModule(CPTModule module) {
		this.module = module;
	}
	
	/**
	 * A 300-character name with the counter at 7 gives idx "~7", so the result is the first 254
	 * characters plus "~7", 256 in all; shorter names come back unchanged.
	 */
	public static String toTraceName(String name) {
		if(name.length() > CPTMetadata.ACTION_NAME_SIZE) {
			String idx = null;
			synchronized(nameIdxLock) {
				idx = "~" + nameIdx;
			}
			String prefix = name.substring(0, CPTMetadata.ACTION_NAME_SIZE - idx.length());
			return prefix + idx;
		} else {
			return name;
		}
	}
	
}
