package com.sap.engine.services.orpersistence.sqlmapper.common.data;

/**
 * An identification variable of a query together with the abstract bean type it ranges over.
 */
public class BeanObject {
	/** Name of the abstract bean type. */
	private final String type;
	/** Identification variable as declared within the query. */
	private final String identifier;

	public BeanObject(String type, String identifier) {
		this.type = type;
		this.identifier = identifier;
	}

	public String getType() {
		return type;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String toString() {
		return identifier + " (" + type + ")";
	}
}
