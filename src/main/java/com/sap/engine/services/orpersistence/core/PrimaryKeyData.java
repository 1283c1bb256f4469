/*
 * Holds the key description of a root persistent class: its key fields, the id class callers pass
 * as key objects, and whether that id is a single value of the key field's own type.
 * PrimaryKey.createPrimaryKey uses this flag to take the id object itself as the key value.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;

public class PrimaryKeyData {

	private final PersistentClass rootClass;
	private final SinglePersistentField[] keyFields;
	private final Class<?> idClass;
	private final boolean isPrimitive;

	public PrimaryKeyData(final PersistentClass root, final SinglePersistentField[] fields, Class<?> clazz) {
		this.rootClass = root;
		this.keyFields = fields;
		this.idClass = clazz;
		// True only for exactly one field whose type name equals the id class name or is the
		// primitive whose wrapper is the id class; id class java.lang.Long with a long field gives
		// true, two fields give false.
		this.isPrimitive = (fields.length==1 && typeNameEquals(this.idClass.getName(), fields[0].getTypeName()));
	}

	/**
	 * Fields mapped in entity or embeddable.
	 */
	public SinglePersistentField[] getKeyFields() {
		return this.keyFields;
	}

	public PersistentClass getRootClass() {
		return this.rootClass;
	}

	public Class<?> getIdClass() {
		return this.idClass;
	}
	
	/**
	 * Tries each primitive name in turn; a differing non-primitive name, such as a String field
	 * with an Integer id class, returns false.
	 */
	private static final boolean typeNameEquals(String typeName, String possiblyPrimitiveTypeName) {
		if(typeName.equals(possiblyPrimitiveTypeName)) {
			return true;
		}
		if(boolean.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Boolean.class.getName());
		}
		if(byte.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Byte.class.getName());
		}
		if(char.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Character.class.getName());
		}
		if(short.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Short.class.getName());
		}
		if(int.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Integer.class.getName());
		}
		if(long.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Long.class.getName());
		}
		if(float.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Float.class.getName());
		}
		if(double.class.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Double.class.getName());
		}
		return false;
	}

	public boolean isPrimitive() {
		return this.isPrimitive;
	}

}
