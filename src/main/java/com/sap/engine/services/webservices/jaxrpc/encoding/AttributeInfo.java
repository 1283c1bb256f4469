package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.util.StaticQNameCache;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * Describes one XML attribute or element mapped to a Java member: its XML name, XML type, Java
 * names and the accessor method names used to reach it.
 */
public final class AttributeInfo implements Serializable {
	
	public String fieldLocalName;
	public String fieldUri;
	public String fieldJavaName;
	
	public String typeName;
	public String typeUri;
	public String typeJavaName;
	
	public String defaultValue;
    public boolean dataMember = false;
    
    /**
     * Cached QNames, built lazily by the getters below; they are not reset when the name or type
     * setters run later.
     */
    private QName fieldQName = null;
	private QName tqname = null;
	
	public boolean required;
	
	public String setterMethod;
	public String getterMethod;
	public String checkMethod;

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getFieldJavaName() {
		return fieldJavaName;
	}

	public void setFieldJavaName(String fieldJavaName) {
		this.fieldJavaName = fieldJavaName;
	}

	public String getFieldLocalName() {
		return fieldLocalName;
	}

	public void setFieldLocalName(String fieldLocalName) {
		this.fieldLocalName = fieldLocalName;
	}

	public String getFieldUri() {
		return fieldUri;
	}

	public void setFieldUri(String fieldUri) {
		this.fieldUri = fieldUri;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getTypeJavaName() {
		return typeJavaName;
	}

	public void setTypeJavaName(String typeJavaName) {
		this.typeJavaName = typeJavaName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeUri() {
		return typeUri;
	}

	public void setTypeUri(String typeUri) {
		this.typeUri = typeUri;
	}

	/**
	 * Create a new AttributeInfo instance without parameters.
	 */
	public AttributeInfo() {
	}
	
	public String getSetterMethod() {
		return setterMethod;
	}

	public void setSetterMethod(String setterMethod) {
		this.setterMethod = setterMethod;
	}

	
	public String getCheckMethod() {
		return checkMethod;
	}

	public void setCheckMethod(String checkMethod) {
		this.checkMethod = checkMethod;
	}

	public String getGetterMethod() {
		return getterMethod;
	}

	public void setGetterMethod(String getterMethod) {
		this.getterMethod = getterMethod;
	}


	/**
 * Create a new AttributeInfo instance with the passed parameters.
 * @param fName - local name of the field.
 * @param fUri - namespace of the field.
 * @param fJavaName - java name of the field.
 * @param _typeName - local name of the field's xml type.
 * @param _typeUri - namespace of the field's xml type.
 * @param _typeJavaName - java type of the field.
 * @param _defaultValue - default value for the field.
 * @param _required - whether the field is required.
 */
	public AttributeInfo(
            String fName,
			String fUri,
			String fJavaName,
			String _typeName,
			String _typeUri,
			String _typeJavaName,
			String _defaultValue,
			boolean _required) {
		fieldLocalName = fName;
		fieldUri = fUri;
		fieldJavaName = fJavaName;
		typeName = _typeName;
		typeUri = _typeUri;
		typeJavaName = _typeJavaName;
		defaultValue = _defaultValue;
		required = _required;
	}
	
	public boolean isDataMember() {
		return dataMember;
	}

	public void setDataMember(boolean b) {
		dataMember = b;
	}
	
	/**
	 * Builds the QName on first use even when fieldLocalName is null, so call only after the field
	 * name is set.
	 */
	public QName getFieldQName() {
		if (fieldQName == null) {
			fieldQName = StaticQNameCache.get(fieldUri, fieldLocalName);
		}
		return fieldQName;
	}
	
	/**
	 * Returns null while typeName is null and retries on each call until a type name is set; after
	 * that the cached value is kept.
	 */
	public QName getTypeQName() {
		if (tqname == null && typeName != null) {
			tqname = StaticQNameCache.get(typeUri, typeName);
		}
		return tqname;
	}
}
