/*
 * Models a single persistent field with one column whose value is temporal and records its
 * TemporalType. Both constructors pass everything else to the superclass, store the type and set
 * the inherited isTemporal flag to true.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TemporalField;

import javax.persistence.TemporalType;

public class TemporalFieldImpl extends SinglePersistentFieldImpl implements TemporalField {

	protected TemporalType type;

	private static final long serialVersionUID = 1L;

	public TemporalFieldImpl (String fieldName, String typeName, PersistentClass declaringClass, ColumnImpl col, TemporalType type) {
		super(fieldName, typeName, declaringClass, col);
		this.type = type;
		this.isTemporal = true;
	}

	public TemporalFieldImpl (String fieldName, String typeName, PersistentClass declaringClass, String declaringJavaClasName, ColumnImpl col, TemporalType type) {
		super(fieldName, typeName, declaringClass, declaringJavaClasName, col);
		this.type = type;
		this.isTemporal = true;
	}

	/**
	 * Returns whatever type was passed in, which can be null.
	 */
	public TemporalType getTemporalType() {
		return this.type;
	}

}
