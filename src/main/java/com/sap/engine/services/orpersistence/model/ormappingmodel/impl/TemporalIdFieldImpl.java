package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TemporalField;

import javax.persistence.TemporalType;

/**
 * An id field of a date, time or timestamp type: an id field that also tells its temporal type.
 */
public class TemporalIdFieldImpl extends IdFieldImpl implements TemporalField {

	protected TemporalType type;

	private static final long serialVersionUID = 1L;

	public TemporalIdFieldImpl(String fieldName, String fieldType, PersistentClass declaringClass,
			String declaringJavaClassName, ColumnImpl column, Generator aGenerator, TemporalType type) {
		super(fieldName, fieldType, declaringClass, declaringJavaClassName, column, aGenerator);
		this.type = type;
		this.isTemporal = true;
	}

	public TemporalType getTemporalType() {
		return this.type;
	}
}
