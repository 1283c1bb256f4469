/*
 * Describes the schema type KeySourceType, from the SecurityPolicy namespace, to the web services
 * encoding framework. The type has no child elements or attributes of its own. Its single
 * descriptor, SimpleContent, carries the text value as an XML Schema string bound to a
 * java.lang.String property with getSimpleContent and setSimpleContent. The static initializer
 * creates the tables, and the first _getFields call combines the superclass descriptors with this
 * one and caches the combined array in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class KeySourceTypeSD extends GeneratedComplexType
{

  @Override
  public String _d_originalUri() {     
    return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; 
  }

  @Override
  public String _d_originalLocalName() {     
    return "KeySourceType"; 
  }
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs()
  {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields()
  {
    if (FIELDINFO != null) return;
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue= null;
    FIELDINFO[0].fieldJavaName= "SimpleContent";
    FIELDINFO[0].fieldLocalName= "";
    FIELDINFO[0].fieldModel= 0;
    FIELDINFO[0].fieldUri= "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[0].isSoapArray= false;
    // Exactly one string value is required, and nillable false means it may not be sent as nil.
    FIELDINFO[0].maxOccurs= 1;
    FIELDINFO[0].minOccurs= 1;
    FIELDINFO[0].nillable= false;
    FIELDINFO[0].soapArrayDimensions= 0;
    FIELDINFO[0].soapArrayItemTypeJavaName= null;
    FIELDINFO[0].soapArrayItemTypeLocalName= null;
    FIELDINFO[0].soapArrayItemTypeUri= null;
    FIELDINFO[0].typeJavaName= "java.lang.String";
    FIELDINFO[0].typeLocalName= "string";
    FIELDINFO[0].typeUri= "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod= "getSimpleContent";
    FIELDINFO[0].setterMethod= "setSimpleContent";
    FIELDINFO[0].checkMethod= null;
  }
  static { initFields(); initAttribs(); }
  @Override
  public int _getModelType() { return 0; }
  private static boolean init= false;
  // Prepends the inherited field descriptors once, on first access.
  @Override
  public synchronized FieldInfo[] _getFields()
  {
    // After the first merge, every caller, from any instance, receives the cached array.
    if (init) return FIELDINFO;
    FieldInfo[] parent = super._getFields();
    FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
    init = true;
    return FIELDINFO;
  }
  
  @Override
  public int _getNumberOfFields() {return FIELDINFO.length + super._getNumberOfFields(); }
  @Override
  public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
  @Override
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
  
}
