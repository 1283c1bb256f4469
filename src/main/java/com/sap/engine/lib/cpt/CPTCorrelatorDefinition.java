package com.sap.engine.lib.cpt;

/**
 * Represents a correlator definition: its type number, name and description.
 */
public class CPTCorrelatorDefinition extends CPTObject {

	private int type;
	private String name;
	private String description;

	public CPTCorrelatorDefinition(int type, String name, String description) {
		this.type = type;
		this.name = name;
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
