/*
 * Holds the UDDI v2 assertionStatusReport element as a Java object. It has two required string
 * attributes, operator and generic, each stored as a value plus a presence flag, and a repeatable
 * assertionStatusItem child kept as an array. Two static descriptor tables, one for attributes and
 * one for child fields, are built once when the class loads. The first call to _getFields on any
 * instance merges the superclass's field descriptors into the class-wide field table, and every
 * later caller sees that merged array.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Generated type AssertionStatusReport.
 */
@SuppressWarnings("all")
public class AssertionStatusReport extends GeneratedComplexType {

  // Attributes of this type
  private static AttributeInfo[] ATTRIBUTEINFO; 
  static {   
  	// Runs at class load, so ATTRIBUTEINFO is filled before any instance or accessor can read it.
  	initAttribs();
  }

  private String _a_Operator;
  /**
   * setOperator sets this true and clearOperator sets it false. It, not a null check on the value,
   * tells whether the attribute was given, because setOperator(null) still marks it present.
   */
  private boolean _a_hasOperator;
  private String _a_Generic;
  private boolean _a_hasGeneric;




  public String _d_originalUri() {
	return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
	return "assertionStatusReport";
  }
  
   private static synchronized void initAttribs() {
  

    if(ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[2];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "operator";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Operator";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";    
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;            
    ATTRIBUTEINFO[0].required = true;
    // These setter, getter and check names are plain strings that refer to the methods declared
    // below. If one of those methods is renamed without editing its string, the descriptor names a
    // method that no longer exists.
    ATTRIBUTEINFO[0].setterMethod = "setOperator";            
    ATTRIBUTEINFO[0].getterMethod = "getOperator";       
    ATTRIBUTEINFO[0].checkMethod = "hasOperator";        
  
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[1].fieldLocalName = "generic";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Generic";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";    
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;            
    ATTRIBUTEINFO[1].required = true;
    ATTRIBUTEINFO[1].setterMethod = "setGeneric";            
    ATTRIBUTEINFO[1].getterMethod = "getGeneric";       
    ATTRIBUTEINFO[1].checkMethod = "hasGeneric";        
  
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
    FIELDINFO[0].fieldJavaName = "AssertionStatusItem"; 
    FIELDINFO[0].fieldLocalName = "assertionStatusItem";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    // minOccurs 0 with maxOccurs Integer.MAX_VALUE lets the child repeat any number of times,
    // including none. That matches the empty-array default of the backing field.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.AssertionStatusItem";
    FIELDINFO[0].typeLocalName = "assertionStatusItem";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getAssertionStatusItem";
    FIELDINFO[0].setterMethod = "setAssertionStatusItem";
    FIELDINFO[0].checkMethod = "hasAssertionStatusItem";
  

  }
 

  public int _getModelType() {

  	return 3;
  	 
  }
  
 /**
  * Set-Getter Method for attribute Operator
  */
  public void setOperator(String _Operator) {

    _a_Operator = _Operator;
	_a_hasOperator = true;

   }
  
 /**
  * Clear set method for the value of attribute Operator
  */
  public void clearOperator(String _Operator) {
 
	// Only the flag is reset. _a_Operator keeps its last value, so getOperator still returns it
	// after clearing, and callers must consult hasOperator.
	_a_hasOperator = false;

   }

  
 /**
  * Set-Getter Method for attribute Operator
  */
  public String getOperator() {
    return _a_Operator;
  }
 /**
  * Check method for the value of attribute Operator
  */
  public boolean hasOperator() {
    return _a_hasOperator;
  }

 
 /**
  * Set-Getter Method for attribute Generic
  */
  public void setGeneric(String _Generic) {

    _a_Generic = _Generic;
	_a_hasGeneric = true;

   }
  
 /**
  * Clear set method for the value of attribute Generic
  */
  public void clearGeneric(String _Generic) {
 
	// As with clearOperator, getGeneric keeps returning the old value and only hasGeneric turns
	// false.
	_a_hasGeneric = false;

   }

  
 /**
  * Set-Getter Method for attribute Generic
  */
  public String getGeneric() {
    return _a_Generic;
  }
 /**
  * Check method for the value of attribute Generic
  */
  public boolean hasGeneric() {
    return _a_hasGeneric;
  }

 
 

  /**
   * Starts as an empty array rather than null, so getAssertionStatusItem returns a zero-length
   * array until a setter call replaces it.
   */
  private AssertionStatusItem[] _f_AssertionStatusItem = new AssertionStatusItem[0];


/**
  Set-Getter Method for field AssertionStatusItem 
 */
 public void setAssertionStatusItem(AssertionStatusItem[] _AssertionStatusItem) {

    // Stores the caller's array reference as it is. Later changes to that array show through the
    // getter, and passing null makes the getter return null.
    _f_AssertionStatusItem = _AssertionStatusItem;

  }
 
 public AssertionStatusItem[] getAssertionStatusItem() {

	return _f_AssertionStatusItem;

  }

    


    static   private boolean init = false;

  
/**
 * On the first call from any instance, the superclass field descriptors are fetched and combined
 * with this class's table, and the result replaces FIELDINFO. The static init flag makes later
 * calls return that same array without repeating the merge.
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
  
  public AttributeInfo[] _getAttributes() {
  
  	// Returns the shared static array itself, so all instances see the same two descriptors.
  	return ATTRIBUTEINFO;
  
  }
  
  public int _getNumberOfAttributes() {
  
  	return ATTRIBUTEINFO.length;
  
  }

}
