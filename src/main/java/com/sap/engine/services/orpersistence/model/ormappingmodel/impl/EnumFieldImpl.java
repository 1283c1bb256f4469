package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.EnumField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;

import javax.persistence.EnumType;

/**
 * The implementation of the (non-persistent collection) field of a persistent class
 * whose value is a one single served by just one column.
 */
public class EnumFieldImpl extends SinglePersistentFieldImpl implements
		EnumField {
	/**
	 * Set only by the constructors. The shorter constructors default it to ORDINAL.
	 */
	protected EnumType enumType;

	/** Serialization identifier */
	private static final long serialVersionUID = 1l;
	
	/**
	 * Creates a new persistent field instance.
	 * 
	 * @param fieldName
	 * @param fieldType
	 * @param declaringClass
	 * @param column
	 *            the column the field value is distributed over.
	 */
	public EnumFieldImpl(String fieldName, String fieldType,
			PersistentClass declaringClass, ColumnImpl column) {
		//by default, the enum is mapped by its ordinal
		this(fieldName, fieldType, declaringClass, column, EnumType.ORDINAL);
	}
	
	/**
	 * Same as the first constructor but also records the declaring Java class name. The enum type
	 * defaults to ORDINAL.
	 */
	public EnumFieldImpl(String fieldName, String fieldType,
			PersistentClass declaringClass, String declaringJavaClassName, 
			ColumnImpl column) {
    //by default, the enum is mapped by its ordinal
    this(fieldName, fieldType, declaringClass, declaringJavaClassName, column, EnumType.ORDINAL);
}

	@Override
	public EnumType getEnumType() {
		return enumType;
	}
	
	/**
	 * Creates a new persistent field instance.
	 * 
	 * @param fieldName
	 * @param fieldType
	 * @param declaringClass
	 * @param column
	 *            the column the field value is distributed over.
	 * @param enumType the type of the enumeration
	 */
	public EnumFieldImpl(String fieldName, String fieldType,
			PersistentClass declaringClass, ColumnImpl column, EnumType enumType) {
		// isEnum is set after the superclass constructor, so it stays false while that constructor
		// runs.
		super(fieldName, fieldType, declaringClass, column);
		this.enumType = enumType;
		isEnum = true;
	}
	
  
  public EnumFieldImpl(String fieldName, String fieldType,
    PersistentClass declaringClass, String declaringJavaClassName, 
    ColumnImpl column, EnumType enumType) {
    super(fieldName, fieldType, declaringClass, declaringJavaClassName, column);
    this.enumType = enumType;
    isEnum = true;
}

}
