package com.sap.engine.lib.cpt;

/**
 * Represents the origin of trace records (e.g. a system or a node).
 */
public class CPTOrigin extends CPTObject {

	private String name;
	private String description;

	public CPTOrigin(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public CPTOrigin(int id, String name, String description) {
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
