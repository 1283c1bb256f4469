/*
 * Describes the XML schema type ABAPServiceUserType, from the SecurityPolicy namespace, to the web
 * services encoding framework so it can map that type to and from a Java bean. The static
 * initializer fills a table with one field descriptor and builds an empty attribute table. That
 * descriptor is an optional SecurityToken element of SecurityTokenType from the secext namespace.
 * On the first call to _getFields, the superclass descriptors are combined with that table, and
 * the result replaces it for every later caller.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ABAPServiceUserTypeSD extends GeneratedComplexType
{

  @Override
  public String _d_originalUri() {     
    return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; 
  }

  @Override
  public String _d_originalLocalName() {     
    return "ABAPServiceUserType"; 
  }
  /**
   * Shared by all instances and always empty here, so the type declares no XML attributes.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs()
  {
    // The null check makes repeat calls harmless once the static initializer has run.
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
    FIELDINFO[0].fieldJavaName= "SecurityToken";
    FIELDINFO[0].fieldLocalName= "SecurityToken";
    FIELDINFO[0].fieldModel= 1;
    FIELDINFO[0].fieldUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray= false;
    FIELDINFO[0].maxOccurs= 1;
    // minOccurs 0 and maxOccurs 1 let the SecurityToken element be left out but never repeated,
    // and nillable false rules out an explicit nil element.
    FIELDINFO[0].minOccurs= 0;
    FIELDINFO[0].nillable= false;
    FIELDINFO[0].soapArrayDimensions= 0;
    FIELDINFO[0].soapArrayItemTypeJavaName= null;
    FIELDINFO[0].soapArrayItemTypeLocalName= null;
    FIELDINFO[0].soapArrayItemTypeUri= null;
    FIELDINFO[0].typeJavaName= "com.sap.engine.services.wssec.types.wssp.SecurityTokenType";
    FIELDINFO[0].typeLocalName= "SecurityTokenType";
    FIELDINFO[0].typeUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].getterMethod= "getSecurityToken";
    FIELDINFO[0].setterMethod= "setSecurityToken";
    FIELDINFO[0].checkMethod= null;
  }
  static { initFields(); initAttribs(); }
  @Override
  public int _getModelType() { return 4; }
  private static boolean init= false;
  // Prepends the inherited field descriptors once, on first access.
  @Override
  public synchronized FieldInfo[] _getFields()
  {
    // Because init is static, the merge runs once per class rather than once per instance.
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
