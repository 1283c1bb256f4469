/*
 * Describes the schema type AuthenticationType, from the SecurityPolicy namespace, to the web
 * services encoding framework. Its static initializer records one element field, SecurityToken
 * from the secext namespace, which may repeat, and builds an empty attribute table. The first
 * _getFields call merges the superclass descriptors into that table and stores the result, so
 * later calls skip the merge.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AuthenticationTypeSD extends GeneratedComplexType
{

  @Override
  public String _d_originalUri() {     
    return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; 
  }

  @Override
  public String _d_originalLocalName() {     
    return "AuthenticationType"; 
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
    FIELDINFO[0].fieldJavaName= "SecurityToken";
    FIELDINFO[0].fieldLocalName= "SecurityToken";
    FIELDINFO[0].fieldModel= 1;
    FIELDINFO[0].fieldUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray= false;
    // With minOccurs 1, at least one SecurityToken element is needed, and the upper limit is set
    // to the largest int value.
    FIELDINFO[0].maxOccurs= Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs= 1;
    FIELDINFO[0].nillable= false;
    FIELDINFO[0].soapArrayDimensions= 0;
    FIELDINFO[0].soapArrayItemTypeJavaName= null;
    FIELDINFO[0].soapArrayItemTypeLocalName= null;
    FIELDINFO[0].soapArrayItemTypeUri= null;
    // The Java type is an array of SecurityTokenType, so the repeated elements are held together
    // in one property. Meanwhile isSoapArray stays false and the SOAP array settings stay unset.
    FIELDINFO[0].typeJavaName= "com.sap.engine.services.wssec.types.wssp.SecurityTokenType[]";
    FIELDINFO[0].typeLocalName= "SecurityTokenType";
    FIELDINFO[0].typeUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].getterMethod= "getSecurityToken";
    FIELDINFO[0].setterMethod= "setSecurityToken";
    FIELDINFO[0].checkMethod= null;
  }
  static { initFields(); initAttribs(); }
  @Override
  public int _getModelType() { return 3; }
  private static boolean init= false;
  // Prepends the inherited field descriptors once, on first access.
  @Override
  public synchronized FieldInfo[] _getFields()
  {
    // The static init flag makes sure the inherited descriptors are merged in only on the first
    // call.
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
