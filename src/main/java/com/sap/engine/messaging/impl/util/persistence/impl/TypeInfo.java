package com.sap.engine.messaging.impl.util.persistence.impl;

import com.sap.engine.messaging.impl.util.persistence.Attribute;

/**
 * What {@link com.sap.engine.messaging.impl.util.persistence.GenericPersistence} knows of
 * a registered type: its table and its attributes in the order of the type's constructor.
 */
public class TypeInfo {

	private final String tableName;
	private final Attribute[] attributes;

	public TypeInfo(String tableName, Attribute[] attributes) {
		this.tableName = tableName;
		this.attributes = attributes;
	}

	public String getTableName() {
		return tableName;
	}

	public Attribute[] getAttributes() {
		return attributes;
	}

	public String toString() {
		return "TypeInfo[" + tableName + ", " + attributes.length + " attributes]";
	}
}
