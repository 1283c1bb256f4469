package com.sap.engine.lib.orpersistence.jpqlparser.tree;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;

/**
 * A field navigated in a path, with the persistent field of the model it resolves to.
 */
public class Field {

	private final PersistentField persistentField;
	private final Type type;

	public Field(PersistentField aPersistentField, Type aType) {
		this.persistentField = aPersistentField;
		this.type = aType;
	}

	public String getName() {
		return persistentField.getFieldName();
	}

	public Type getType() {
		return type;
	}

	public PersistentField getPersistentField() {
		return persistentField;
	}
}
