package com.sap.engine.services.orpersistence.sqlmapper.common.data;

/** Model independent abstraction which describes a field of an abstract bean, considering the concrete
 * implementation.
 */
public class BeanField {
	/** Represents name of an abstract bean which declares this field(not the same as value of the
	 * parentName attribute, returned by the getParentName()).
	 */
	private final String parentType;
	/** Represents name of an abstract bean which actually incapsulates this field(not the same as
	 * value of the field parentType, returned by the getParentType()).
	 * <br>Cares for sub-classing problems.
	 */
	private final String parentName;
	/** Name of the type of the field */
	private final String type;
	/** Name of the field itself */
	private final String fieldName;
	/** Says if the field represents end point of a relation. */
	private final boolean isRelation;
	/** Says if the field is embedded. */
	private final boolean isEmbedded;
	/** Says if the element is of type boolean. */
	private final boolean isBoolean;
	/** Sub-field of this field, or null if there is none. */
	private final BeanField subField;
	/** Says if the field is of type enum. */
	private final boolean isEnum;
	/** Path to the embeddable class which owns this bean field, if the field describes a column of
	 * such an embedded class. */
	private final String[] embeddingPath;
	
	
	/**
	 * Shortcut for a field with no sub-field and no embedding path; both are passed on as null.
	 */
	public BeanField(String type, String fieldName, boolean isRelation, boolean isEmbedded,
			 boolean isBoolean, boolean isEnum, String parentType, String parentName) {
		this(type, fieldName, isRelation, isEmbedded, null, 
			 isBoolean, isEnum, parentType, parentName, null);
	}
		
	/**
	 * Full constructor; every other one delegates here. Nothing is validated or copied, so null
	 * names and a caller-owned embeddingPath array are kept as given.
	 */
	public BeanField(String type, String fieldName, boolean isRelation, boolean isEmbedded,  BeanField subField,
			boolean isBoolean, boolean isEnum, String parentType, String parentName, String[] embeddingPath) {
		this.parentType = parentType;
		this.parentName = parentName;
		this.type = type;
		this.fieldName = fieldName;
		this.isRelation = isRelation;
		this.isEmbedded = isEmbedded;
		this.isBoolean = isBoolean;
		this.isEnum = isEnum;
		this.subField = subField;
		this.embeddingPath = embeddingPath;
	}

	/**
	 * Shortcut for a non-enum field with no sub-field and no embedding path; isEnum is fixed to
	 * false.
	 */
	public BeanField(String type, String fieldName, boolean isRelation, boolean isEmbedded, 
			 boolean isBoolean, String parentType, String parentName) {
		this(type, fieldName, isRelation, isEmbedded, null, isBoolean, false, parentType, parentName, null);
	}
	/**
	 * Like the shortcut above, but keeps the given sub-field; isEnum is false and embeddingPath is
	 * null.
	 */
	public BeanField(String type, String fieldName, boolean isRelation, boolean isEmbedded,  BeanField subField,
					 boolean isBoolean, String parentType, String parentName) {
		this(type, fieldName, isRelation, isEmbedded, subField, isBoolean, false, parentType, parentName, null);
	}
		
	public String getParentType() {
		return parentType;
	}
	
	public String getParentName() {
		return parentName;
	}
	
	public String getType() {
		return type;
	}
	
	/** Returns path to the embeddable class which owns this bean field, or null. */
	public String[] getEmbeddingPath() {
		// The stored array itself is returned, so changes by the caller show through in this
		// field.
		return embeddingPath;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	
	public boolean isRelation() {
		return isRelation;
	}
	
	public boolean isEmbedded() {
		return isEmbedded;
	}
	
	/** Returns the sub-field of this field, or null if there is none. */
	public BeanField getSubField() {
		return this.subField;
	}
		
	public boolean isBoolean() {
		return isBoolean;
	}	
	
	public boolean isEnum() {
		return isEnum;
	}
	
	/**
	 * The flags are listed only when true. The identity hash code is included, so two fields with
	 * equal values still print differently.
	 */
	public String toString() {
		StringBuilder strBuf = new StringBuilder("{ fieldName = ");
		strBuf.append(this.fieldName);
		strBuf.append(", type = ");
		strBuf.append(this.type);
		if (this.isRelation)
			strBuf.append(", relation");
		if (this.isBoolean)
			strBuf.append(", boolean");
		if (this.isEmbedded)
			strBuf.append(", embedded");
		if (this.isEnum)
			strBuf.append(", enum");
		strBuf.append(", parentName = ");
		strBuf.append(this.parentName);
		strBuf.append(", parentType = ");
		strBuf.append(this.parentType);
		strBuf.append(", hashcode = ");
		strBuf.append(this.hashCode());
		strBuf.append(" }");
		return strBuf.toString();
	}

}
