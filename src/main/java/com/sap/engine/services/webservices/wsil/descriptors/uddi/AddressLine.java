/*
 * Holds one UDDI v2 addressLine element. Its text is kept in the SimpleContent field, and two
 * optional string attributes, keyName and keyValue, are each stored as a value plus a presence
 * flag. Static attribute and field descriptor tables are built when the class loads, and the first
 * _getFields call merges the superclass's field descriptors into the shared field table. Address
 * keeps these objects in an array, one per line.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Generated type AddressLine.
 */
@SuppressWarnings("all")
public class AddressLine extends GeneratedComplexType {

  // Attributes of this type
  private static AttributeInfo[] ATTRIBUTEINFO; 
  static {   
  	initAttribs();
  }

  private String _a_KeyName;
  /**
   * Becomes true on setKeyName, including setKeyName(null), and false on clearKeyName. It is the
   * only record of whether keyName was supplied.
   */
  private boolean _a_hasKeyName;
  private String _a_KeyValue;
  private boolean _a_hasKeyValue;




  public String _d_originalUri() {
	return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
	return "addressLine";
  }
  
   private static synchronized void initAttribs() {
  

    // Returning early when the table already exists keeps a second call from rebuilding it.
    if(ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[2];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "keyName";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "KeyName";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";    
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;            
    // Both attributes are optional, so a line may carry plain text with neither keyName nor
    // keyValue.
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setKeyName";            
    ATTRIBUTEINFO[0].getterMethod = "getKeyName";       
    ATTRIBUTEINFO[0].checkMethod = "hasKeyName";        
  
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[1].fieldLocalName = "keyValue";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "KeyValue";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";    
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;            
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setKeyValue";            
    ATTRIBUTEINFO[1].getterMethod = "getKeyValue";       
    ATTRIBUTEINFO[1].checkMethod = "hasKeyValue";        
  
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
    FIELDINFO[0].fieldJavaName = "SimpleContent"; 
    // The empty local name with exactly one occurrence describes the element's own text rather
    // than a named child.
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "string";    
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getSimpleContent";
    FIELDINFO[0].setterMethod = "setSimpleContent";
    FIELDINFO[0].checkMethod = "hasSimpleContent";
  

  }
 

  public int _getModelType() {

  	// Same constant as AccessPoint, which also has only a SimpleContent field.
  	return 0;
  	 
  }
  
 /**
  * Set-Getter Method for attribute KeyName
  */
  public void setKeyName(String _KeyName) {

    _a_KeyName = _KeyName;
	_a_hasKeyName = true;

   }
  
 /**
  * Clear set method for the value of attribute KeyName
  */
  public void clearKeyName(String _KeyName) {
 
	// Clears only the flag; getKeyName still returns the last value set.
	_a_hasKeyName = false;

   }

  
 /**
  * Set-Getter Method for attribute KeyName
  */
  public String getKeyName() {
    return _a_KeyName;
  }
 /**
  * Check method for the value of attribute KeyName
  */
  public boolean hasKeyName() {
    return _a_hasKeyName;
  }

 
 /**
  * Set-Getter Method for attribute KeyValue
  */
  public void setKeyValue(String _KeyValue) {

    _a_KeyValue = _KeyValue;
	_a_hasKeyValue = true;

   }
  
 /**
  * Clear set method for the value of attribute KeyValue
  */
  public void clearKeyValue(String _KeyValue) {
 
	// As with clearKeyName, getKeyValue keeps the old value while hasKeyValue becomes false.
	_a_hasKeyValue = false;

   }

  
 /**
  * Set-Getter Method for attribute KeyValue
  */
  public String getKeyValue() {
    return _a_KeyValue;
  }
 /**
  * Check method for the value of attribute KeyValue
  */
  public boolean hasKeyValue() {
    return _a_hasKeyValue;
  }

 
 

  /**
   * Null until setSimpleContent is called; no separate flag records whether text was set.
   */
  private String _f_SimpleContent;


/**
  Set-Getter Method for field SimpleContent 
 */
 public void setSimpleContent(String _SimpleContent) {

    _f_SimpleContent = _SimpleContent;

  }
 
 public String getSimpleContent() {

	return _f_SimpleContent;

  }

    


   static   private boolean init = false;

  
public synchronized FieldInfo[] _getFields() {
    
    if(!init) 
    { 
      // The superclass descriptors are read only on this first pass. Afterwards FIELDINFO holds
      // the merged array for all instances.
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
  
  	return ATTRIBUTEINFO;
  
  }
  
  public int _getNumberOfAttributes() {
  
  	// Always 2, the size allocated in initAttribs.
  	return ATTRIBUTEINFO.length;
  
  }

}
