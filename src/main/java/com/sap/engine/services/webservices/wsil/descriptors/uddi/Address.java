/*
 * Holds the UDDI v2 address element. It has three optional string attributes, sortCode, tModelKey
 * and useType, each stored as a value plus a presence flag, and a repeatable addressLine child
 * kept as an array of AddressLine objects. Descriptor tables for the attributes and the child
 * field are static and filled once at class load by initAttribs and initFields. The first
 * _getFields call on any instance merges the superclass's field descriptors into that field table,
 * and every later call returns the merged array.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Generated type Address.
 */
@SuppressWarnings("all")
public class Address extends GeneratedComplexType {

  // Attributes of this type
  private static AttributeInfo[] ATTRIBUTEINFO; 
  static {   
  	// Static initializers run in source order, so this table is built before the block that fills
  	// FIELDINFO.
  	initAttribs();
  }

  private String _a_SortCode;
  /**
   * Each has-flag records whether its setter was called since the last clear. It stays true when a
   * setter is given null, so a null value with its flag set is a possible state.
   */
  private boolean _a_hasSortCode;
  private String _a_TModelKey;
  private boolean _a_hasTModelKey;
  private String _a_UseType;
  private boolean _a_hasUseType;




  public String _d_originalUri() {
	return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
	return "address";
  }
  
   private static synchronized void initAttribs() {
  

    if(ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[3];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "sortCode";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "SortCode";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";    
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;            
    // All three attributes are optional, unlike the required ones on assertionStatusReport and
    // accessPoint. An address may carry none of them, with hasSortCode, hasTModelKey and
    // hasUseType all false.
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setSortCode";            
    ATTRIBUTEINFO[0].getterMethod = "getSortCode";       
    ATTRIBUTEINFO[0].checkMethod = "hasSortCode";        
  
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[1].fieldLocalName = "tModelKey";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "TModelKey";
    // tModelKey has a UDDI-namespace schema type but maps to java.lang.String, so the key is kept
    // as text with no format check in this class.
    ATTRIBUTEINFO[1].typeName = "tModelKey";
    ATTRIBUTEINFO[1].typeUri = "urn:uddi-org:api_v2";    
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;            
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setTModelKey";            
    ATTRIBUTEINFO[1].getterMethod = "getTModelKey";       
    ATTRIBUTEINFO[1].checkMethod = "hasTModelKey";        
  
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[2].fieldLocalName = "useType";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "UseType";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";    
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[2].defaultValue = null;            
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setUseType";            
    ATTRIBUTEINFO[2].getterMethod = "getUseType";       
    ATTRIBUTEINFO[2].checkMethod = "hasUseType";        
  
  }

  private static FieldInfo[] FIELDINFO; 
  static {   
  	initFields();
  }

  private static synchronized void initFields() {
  
  	if(FIELDINFO != null) {
  	
  		return;
  	
  	}
    FIELDINFO = new FieldInfo[1];

    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "AddressLine"; 
    FIELDINFO[0].fieldLocalName = "addressLine";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    // 2147483647 equals Integer.MAX_VALUE, the bound AssertionStatusReport writes by name. With
    // minOccurs 0, addressLine may repeat any number of times, including none.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // Each repeated element maps to an AddressLine, whose text and keyName and keyValue attributes
    // are described by that class's own tables.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.AddressLine";
    FIELDINFO[0].typeLocalName = "addressLine";    
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getAddressLine";
    FIELDINFO[0].setterMethod = "setAddressLine";
    FIELDINFO[0].checkMethod = "hasAddressLine";
  

  }
 

  public int _getModelType() {

  	return 3;
  	 
  }
  
 /**
  * Set-Getter Method for attribute SortCode
  */
  public void setSortCode(String _SortCode) {

    _a_SortCode = _SortCode;
	_a_hasSortCode = true;

   }
  
 /**
  * Clear set method for the value of attribute SortCode
  */
  public void clearSortCode(String _SortCode) {
 
	// Only the flag changes. getSortCode keeps returning the last value set, so callers that need
	// presence must call hasSortCode.
	_a_hasSortCode = false;

   }

  
 /**
  * Set-Getter Method for attribute SortCode
  */
  public String getSortCode() {
    return _a_SortCode;
  }
 /**
  * Check method for the value of attribute SortCode
  */
  public boolean hasSortCode() {
    return _a_hasSortCode;
  }

 
 /**
  * Set-Getter Method for attribute TModelKey
  */
  public void setTModelKey(String _TModelKey) {

    _a_TModelKey = _TModelKey;
	_a_hasTModelKey = true;

   }
  
 /**
  * Clear set method for the value of attribute TModelKey
  */
  public void clearTModelKey(String _TModelKey) {
 
	_a_hasTModelKey = false;

   }

  
 /**
  * Set-Getter Method for attribute TModelKey
  */
  public String getTModelKey() {
    return _a_TModelKey;
  }
 /**
  * Check method for the value of attribute TModelKey
  */
  public boolean hasTModelKey() {
    return _a_hasTModelKey;
  }

 
 /**
  * Set-Getter Method for attribute UseType
  */
  public void setUseType(String _UseType) {

    _a_UseType = _UseType;
	_a_hasUseType = true;

   }
  
 /**
  * Clear set method for the value of attribute UseType
  */
  public void clearUseType(String _UseType) {
 
	_a_hasUseType = false;

   }

  
 /**
  * Set-Getter Method for attribute UseType
  */
  public String getUseType() {
    return _a_UseType;
  }
 /**
  * Check method for the value of attribute UseType
  */
  public boolean hasUseType() {
    return _a_hasUseType;
  }

 
 

  /**
   * Defaults to an empty array, so getAddressLine returns null only after null is passed to
   * setAddressLine.
   */
  private AddressLine[] _f_AddressLine = new AddressLine[0];


/**
  Set-Getter Method for field AddressLine 
 */
 public void setAddressLine(AddressLine[] _AddressLine) {

    // Keeps the caller's array reference, so editing that array afterwards changes what
    // getAddressLine returns.
    _f_AddressLine = _AddressLine;

  }
 
 public AddressLine[] getAddressLine() {

	return _f_AddressLine;

  }

    


   static   private boolean init = false;

  
/**
 * Merges once per class. The static init flag, not any instance field, records that FIELDINFO
 * already holds the combined superclass and local descriptors.
 */
public synchronized FieldInfo[] _getFields() {
    
    if(!init) 
    { 
      FieldInfo[] superFields = super._getFields();
      FIELDINFO = GeneratedComplexType._insertFieldInfo(superFields, FIELDINFO);
      init = true;
    }
 
   return FIELDINFO;
 
 }
  
  /**
   * Get number of fields.
   */
  public int _getNumberOfFields() {
  
  	return FIELDINFO.length + super._getNumberOfFields();
  
  }
  
  /**
   * Returns the shared three-entry static array, not a per-instance copy, so a change to one of
   * its elements is seen by every Address.
   */
  public AttributeInfo[] _getAttributes() {
  
  	return ATTRIBUTEINFO;
  
  }
  
  public int _getNumberOfAttributes() {
  
  	return ATTRIBUTEINFO.length;
  
  }

}
