package com.sap.engine.lib.cpt;

/**
 * Represents a thread in which trace records are taken.
 */
public class CPTThread extends CPTObject {

	private String name;
	private String description;

	public CPTThread(String name, String description) {
		// Stored names are at most NAME_SIZE characters, which is also how CPTMetadata looks
		// threads up.
		if (name.length() > CPTMetadata.NAME_SIZE) {
			name = name.substring(0, CPTMetadata.NAME_SIZE);
		}
		this.name = name;
		this.description = description;
	}

	public CPTThread(int id, String name, String description) {
		this(name, description);
		super.setID(id);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
