package com.sap.engine.services.webservices.jaxrpc.encoding;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * Used by deserialization framework for constructing objects.
 */
public final class FieldInfo implements Serializable {
	/**
	 * Base model value; the no-argument constructor never selects it and uses FIELD_ELEMENT
	 * instead.
	 */
	public final static int FIELD_BASE = 0;
	/**
	 * The field is plain element.
	 */
	public final static int FIELD_ELEMENT = 1;
	/**
	 * The field is part of xml Choice.
	 */
	public final static int FIELD_CHOICE = 2;
	/**
	 * The field is part of the xml Sequence.
	 */
	public final static int FIELD_SEQUENCE = 3;
	/**
	 * The field is part of the xml All.
	 */
	public final static int FIELD_ALL = 4;
	/**
	 * The field is part of xml Any
	 */
	public final static int FIELD_ANY = 5;
	
	/**
	 * Local name of the field inside the bean.
	 */
	public String fieldLocalName; 
	/**
	 * Namespace URI of the field.
	 */
	public String fieldUri; 
	/**
	 * Java name for this field's accessors.
	 */
	public String fieldJavaName; 
	/**
	 * Name of the field type.
	 */
	public String typeLocalName; 
	/**
	 * The URI of the namespace of the field type. 
	 */
	public String typeUri;
	/**
	 * The Java name (with package) of the java class that can hold values 
	 * of this field type.  
	 */
	public String typeJavaName; 
	/**
	 * Default value.
	 */
	public String defaultValue;
	/**
	 * Is this field is nillable.
	 */
	public boolean nillable; 
	/**
	 * The minimal number of occurrences.
	 */
	public int minOccurs; 
	/**
	 * What is the maximal number of occurrences.
	 */
	public int maxOccurs; 		
	/**
 	 * Is this field arrays.
	 */
	public boolean isSoapArray; 
	/**
	 * The number of Dimensions of the arrays.
	 */
	public int soapArrayDimensions; 
	/**
	 * Type of one element of this arrays.
	 */
	public String soapArrayItemTypeUri; 
	/**
	 * Type of one element of this arrays.
	 */
	public String soapArrayItemTypeLocalName; 
	/**
	 * Type of one element of this arrays.
	 */
	public String soapArrayItemTypeJavaName; 
	/**
	 * The setter method name.
	 */
	public String setterMethod; 
	/**
	 * The getter method name.
	 */
	public String getterMethod;
	/**
	 * The check method name.
	 */
	public String checkMethod; 
	/**
	 * model of the field like All, Choice, Sequence ...
	 */
	public int fieldModel;
	/**
	 * Holds an arbitrary value for this field; no method of this class reads or writes it.
	 */
	public Object objectValue;
  
	/**
	 * Gets the default value for this field.
	 */
	public String getDefaultValue() {
	return defaultValue;
	}
	/**
	 * Sets the default value for this field.
	 */
	public void setDefaultValue(String defaultValue) {
	this.defaultValue = defaultValue;
	}
	/**
	 * Get Java name of the field accessors.
	 */
	public String getFieldJavaName() {
	return fieldJavaName;
	}
	/**
	 * Set Java name of the field accessors.
	 */
	public void setFieldJavaName(String name) {
	fieldJavaName = name;
	}
	/**
	 * Get the bean field local name.
	 */
	public String getFieldLocalName() {
	return fieldLocalName;
	}
	/**
	 * Set the bean field local name.
	 */
	public void setFieldLocalName(String name) {
	fieldLocalName = name;
	}
	/**
	 * Get the model of the bean field.
	 */
	public int getFieldModel() {
	return fieldModel;
	}
	/**
	 * Set the model of the bean field.
	 */
	public void setFieldModel(int model) {
	fieldModel = model;
	}
	/**
	 * Get the namespace URI of the bean field.
	 */
	public String getFieldUri() {
	return fieldUri;
	}
	/**
	 * Set the namespace URI of the bean field.
	 */
	public void setFieldUri(String uri) {
	fieldUri = uri;
	}
	/**
	 * Check if the bean field if nillable.
	 */
	public boolean isNillable() {
	return nillable;
	}
	/**
	 * Set if the bean field if nillable.
	 */
	public void setNillable(boolean isNillable) {
	this.nillable = isNillable;
	}
	/**
	 * Check if the bean field is arrays
	 */
	public boolean isSoapArray() {
	return isSoapArray;
	}
	/**
	 * Set if the bean field is an arrays.
	 */
	public void setSoapArray(boolean isSoapArray) {
	this.isSoapArray = isSoapArray;
	}
	/**
	 * Get the maximum number of field occurrences.
	 */
	public int getMaxOccurs() {
	return maxOccurs;
	}
	/**
	 * Set the maximum number of field occurrences.
	 */
	public void setMaxOccurs(int maxOccurs) {
	this.maxOccurs = maxOccurs;
	}
	/**
	 * Get the minimum number of field occurrences.
	 */
	public int getMinOccurs() {
	return minOccurs;
	}
	/**
	 * Set the minimum number of field occurrences.
	 */
	public void setMinOccurs(int minOccurs) {
	this.minOccurs = minOccurs;
	}
	/**
	 * Get the number of arrays dimensions (if this field is arrays).
	 */
	public int getSoapArrayDimensions() {
	return soapArrayDimensions;
	}
	/**
	 * Set the number of arrays dimensions (if this field is arrays).
	 */
	public void setSoapArrayDimensions(int soapArrayDimensions) {
	this.soapArrayDimensions = soapArrayDimensions;
	}
	/**
	 * Get the Java class name of one element of this field.
	 */
	public String getSoapArrayItemTypeJavaName() {
	return soapArrayItemTypeJavaName;
	}
	/**
	 * Set the Java class name of one element of this field.
	 */
	public void setSoapArrayItemTypeJavaName(String soapArrayItemTypeJavaName) {
	this.soapArrayItemTypeJavaName = soapArrayItemTypeJavaName;
	}
	/**
	 * Get the type name of one element of this field.
	 */
	public String getSoapArrayItemTypeLocalName() {
	return soapArrayItemTypeLocalName;
	}
	/**
	 * Set the type name of one element of this field.
	 */
	public void setSoapArrayItemTypeLocalName(String soapArrayItemTypeLocalName) {
	this.soapArrayItemTypeLocalName = soapArrayItemTypeLocalName;
	}
	/**
	 * Get the namespace URI of the type of one element of this field.
	 */
	public String getSoapArrayItemTypeUri() {
	return soapArrayItemTypeUri;
	}
	/**
	 * Set the namespace URI of the type of one element of this field.
	 */
	public void setSoapArrayItemTypeUri(String soapArrayItemTypeUri) {
	this.soapArrayItemTypeUri = soapArrayItemTypeUri;
	}
	/**
	 * Get the Java class name of this field.
	 */
	public String getTypeJavaName() {
	return typeJavaName;
	}
	/**
	 * Set the Java class name of this field.
	 */
	public void setTypeJavaName(String typeJavaName) {
	this.typeJavaName = typeJavaName;
	}
	/**
	 * Get the type name of this field.
	 */
	public String getTypeLocalName() {
	return typeLocalName;
	}
	/**
	 * Set the type name of this field.
	 */
	public void setTypeLocalName(String typeLocalName) {
	this.typeLocalName = typeLocalName;
	}
	/**
	 * Get the namespace URI of the type of this field.
	 */
	public String getTypeUri() {
	return typeUri;
	}
	/**
	 * Set the namespace URI of the type of this field.
	 */
	public void setTypeUri(String typeUri) {
	this.typeUri = typeUri;
	}
	/**
	 * Get the name of method to determine if this field has a value in the
	 * input message.
	 */
	public String getCheckMethod() {
	return checkMethod;
	}
	/**
	 * Set the name of method to determine if this field has a value in the
	 * input message.
	 */
	public void setCheckMethod(String method) {
	checkMethod = method;
	}
	/**
	 * Get the name of getter method for this field.
	 */
	public String getGetterMethod() {
	return getterMethod;
	}
	/**
	 * Set the name of getter method for this field.
	 */
	public void setGetterMethod(String method) {
	getterMethod = method;
	}
	/**
	 * Get the name of setter method for this field.
	 */
	public String getSetterMethod() {
	return setterMethod;
	}
	/**
	 * Set the name of setter method for this field.
	 */
	public void setSetterMethod(String method) {
	setterMethod = method;
	}
  
	/**
	 * Default empty constructor.
	 */
	public FieldInfo()
	{
		// Defaults describe a plain, required, single, non-nillable element: minOccurs and
		// maxOccurs are both 1.
		nillable   = false;
		isSoapArray    = false;
		fieldModel  = FIELD_ELEMENT;
		maxOccurs   = 1;
		minOccurs   = 1;
	}
  
	/**
	 * Lazily built QName caches. They are filled on first use from the current URI and local name
	 * and are never reset.
	 */
	private QName fqname = null;
	private QName tqname = null;
	/**
	 * Returns the field QName built from fieldUri and fieldLocalName. Because the result is
	 * cached, later changes to either field through the setters or the public fields do not change
	 * what this returns.
	 */
	public QName getFieldQName()
	{
		if( fqname == null ) 
		{
			fqname = new QName( this.fieldUri, this.fieldLocalName ); 
		}
		return fqname;
	}
  
	/**
	 * Returns the type QName built from typeUri and typeLocalName. Like the field QName, it is
	 * cached on first call and ignores later changes to those fields.
	 */
	public QName getTypeQName()
	{
	if( tqname == null ) 
		{ 
			tqname = new QName( this.typeUri , this.typeLocalName );
		}
		return tqname;
	}
  
  
	/**
	 * Constructor.
	 *
	 * @param fName fieldLocalName
	 * @param fUri fieldUri
	 * @param fJavaName fieldJavaName
	 * @param typeName typeLocalName
	 * @param typeUri typeUri
	 * @param typeJavaName typeJavaName
	 * @param defaultValue defaultValue
	 * @param isNillable nillable  
	 * @param minOccurs minOccurs
	 * @param maxOccurs maxOccurs  
	 * @param isSOAPArray isSoapArray
	 * @param soapArrayDimensions soapArrayDimensions 
	 * @param soapArrayItemType soapArrayItemTypeLocalName
	 * @param soapArrayItemUri soapArrayItemTypeUri
	 * @param soapArrayItemJava soapArrayItemTypeJavaName
	 * @param modelType fieldModel  
	 */
	public FieldInfo(
				  String fName,
				  String fUri,
				  String fJavaName,
				  String typeName,
				  String typeUri,
				  String typeJavaName,
				  String defaultValue,
				  boolean isNillable,
				  int minOccurs,
				  int maxOccurs,
				  boolean isSOAPArray,
				  int soapArrayDimensions,
				  String soapArrayItemType,
				  String soapArrayItemUri,
				  String soapArrayItemJava,
				  int modelType) {
				  
		// Copies each argument to its field as given, with no checks, so minOccurs greater than
		// maxOccurs or null names pass through unchanged.
		this.fieldLocalName = fName;
		this.fieldUri = fUri;
		this.fieldJavaName = fJavaName;
		this.typeLocalName = typeName;
		this.typeUri = typeUri;
		this.typeJavaName = typeJavaName;
		this.defaultValue = defaultValue;
		this.nillable = isNillable;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
		this.isSoapArray = isSOAPArray;
		this.soapArrayDimensions = soapArrayDimensions;
		this.soapArrayItemTypeLocalName  = soapArrayItemType;
		this.soapArrayItemTypeUri  = soapArrayItemUri;
		this.soapArrayItemTypeJavaName = soapArrayItemJava;
		this.fieldModel = modelType;
	} 
}
