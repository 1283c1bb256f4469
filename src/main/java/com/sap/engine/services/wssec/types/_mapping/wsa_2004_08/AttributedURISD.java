/*
 * Gives the serialization framework its schema metadata for AttributedURI in the 2004/08
 * addressing namespace: one simple-content field held as a java.lang.String and typed xs:anyURI,
 * with no attributes. The static initializer fills both tables when the class loads. The first
 * _getFields call combines them with the superclass descriptors, and the result is cached.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_08;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AttributedURISD extends GeneratedComplexType {
  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }


  public String _d_originalLocalName() {
    return "AttributedURI";
  }


  /**
   * Always an empty array once the class has loaded, so the attribute count is 0.
   */
  private static AttributeInfo[] ATTRIBUTEINFO = null;


  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[0];
  }


  private static FieldInfo[] FIELDINFO = null;


  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }

    FIELDINFO = new FieldInfo[1];
    
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SimpleContent";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // The value is kept as a plain String; typeLocalName anyURI below is the schema type it maps
    // to.
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "anyURI";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getSimpleContent";
    FIELDINFO[0].setterMethod = "setSimpleContent";
    FIELDINFO[0].checkMethod = null;
  } // end initFields


  public int _getModelType() {
    return 0;
  }


  /**
   * One flag for the whole class, checked and set under each instance's own lock inside
   * _getFields.
   */
  private static boolean init = false;


  static {
    initFields();
    initAttribs();
  }


  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] fields = super._getFields();
      // Overwrites the static table with the merged array, which every later call returns.
      FIELDINFO = _insertFieldInfo(fields, FIELDINFO);

      init = true;
    }
    return FIELDINFO;
  }


  public int _getNumberOfFields() {
    // The total depends on whether _getFields has already replaced FIELDINFO.
    return FIELDINFO.length + super._getNumberOfFields();
  }


  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }


  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
} // end class AttributedURISD
