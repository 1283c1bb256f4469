/*
 * Holds the UDDI v2 accessPoint element. Its text body is kept as a string in the SimpleContent
 * field, and its one required URLType attribute is stored as a value plus a presence flag. Static
 * attribute and field descriptor tables are built at class load. The first _getFields call merges
 * the superclass's field descriptors into the shared field table.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Generated type AccessPoint.
 */
@SuppressWarnings("all")
public class AccessPoint extends GeneratedComplexType {

  // Attributes of this type
  private static AttributeInfo[] ATTRIBUTEINFO; 
  static {   
  	initAttribs();
  }

  private String _a_URLType;
  /**
   * setURLType sets this true even when given null. clearURLType sets it false without touching
   * _a_URLType.
   */
  private boolean _a_hasURLType;




  public String _d_originalUri() {
	return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
	return "accessPoint";
  }
  
   private static synchronized void initAttribs() {
  

    if(ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "URLType";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "URLType";
    // The attribute's schema type is URLType in the UDDI namespace, yet it is carried in Java as a
    // plain String, so this class does no check of the allowed values.
    ATTRIBUTEINFO[0].typeName = "URLType";
    ATTRIBUTEINFO[0].typeUri = "urn:uddi-org:api_v2";    
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;            
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setURLType";            
    ATTRIBUTEINFO[0].getterMethod = "getURLType";       
    ATTRIBUTEINFO[0].checkMethod = "hasURLType";        
  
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
    // An empty local name with minOccurs and maxOccurs both 1 describes exactly one body of text,
    // not a named child element.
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

  	// Returns the same constant, 0, as AddressLine, the other type here whose only field is
  	// SimpleContent.
  	return 0;
  	 
  }
  
 /**
  * Set-Getter Method for attribute URLType
  */
  public void setURLType(String _URLType) {

    _a_URLType = _URLType;
	_a_hasURLType = true;

   }
  
 /**
  * Clear set method for the value of attribute URLType
  */
  public void clearURLType(String _URLType) {
 
	// After clearing, getURLType still returns the old value; only hasURLType reports false.
	_a_hasURLType = false;

   }

  
 /**
  * Set-Getter Method for attribute URLType
  */
  public String getURLType() {
    return _a_URLType;
  }
 /**
  * Check method for the value of attribute URLType
  */
  public boolean hasURLType() {
    return _a_hasURLType;
  }

 

  /**
   * Has no presence flag, unlike the attribute. It stays null until setSimpleContent is called.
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
      FieldInfo[] superFields = super._getFields();
      // Replaces the static table with the merged array once per class, guarded by the static init
      // flag, so every instance afterwards gets the same merged array.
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
  
  	return ATTRIBUTEINFO.length;
  
  }

}
