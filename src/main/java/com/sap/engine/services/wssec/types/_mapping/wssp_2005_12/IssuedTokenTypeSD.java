/*
 * Describes the schema type IssuedTokenType to the encoding framework. It has one optional
 * attribute, IncludeToken, held as a String, and three element fields: an optional Issuer endpoint
 * reference from the 2004/08 addressing namespace, a required RequestSecurityTokenTemplate, and a
 * trailing wildcard that takes any number of extra elements. The descriptors are built in the
 * static block when the class loads. The first _getFields call replaces FIELDINFO with its
 * combination with the superclass fields, and that combined array is returned from then on.
 */
package com.sap.engine.services.wssec.types._mapping.wssp_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class IssuedTokenTypeSD extends GeneratedComplexType{

  public String _d_originalUri() { 
     return "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy"; 
  } 
  public String _d_originalLocalName() { 
     return "IssuedTokenType"; 
  } 

  private static  AttributeInfo[] ATTRIBUTEINFO; 
  private static synchronized void initAttribs() { 
    // The null check makes repeated calls harmless once the array exists.
    if (null != ATTRIBUTEINFO) return ;
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "IncludeToken";
    // This attribute carries the policy namespace URI itself, whereas the attributes of
    // HttpsTokenType and RequestSecurityTokenTemplateType leave fieldUri empty.
    ATTRIBUTEINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    ATTRIBUTEINFO[0].fieldJavaName = "IncludeToken";
    ATTRIBUTEINFO[0].typeName = "IncludeTokenOpenType";
    ATTRIBUTEINFO[0].typeUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    // The schema type IncludeTokenOpenType is mapped to a plain String rather than a dedicated
    // Java type.
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    //Setter method name
    ATTRIBUTEINFO[0].setterMethod = "setIncludeToken";
    //Getter method name
    ATTRIBUTEINFO[0].getterMethod = "getIncludeToken";
    //Method name for check if field is set
    ATTRIBUTEINFO[0].checkMethod = null;
  } 

  private static  FieldInfo[] FIELDINFO; 
  private static synchronized void initFields() {
    if (null != FIELDINFO) return;
    FIELDINFO = new FieldInfo[ 3 ];
    // All three entries are created before any of them is filled: index 0 is Issuer, 1 is the
    // template and 2 is the wildcard.
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[2] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Issuer";
    FIELDINFO[0].fieldLocalName = "Issuer";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    FIELDINFO[0].isSoapArray = false;
    // With minOccurs 0 and maxOccurs 1, Issuer is optional and may appear at most once.
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // The Java type and schema namespace of Issuer come from the 2004/08 addressing package, not
    // from the policy namespace used by the rest of this type.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType";
    FIELDINFO[0].typeLocalName = "EndpointReferenceType";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[0].getterMethod = "getIssuer";
    FIELDINFO[0].setterMethod = "setIssuer";
    FIELDINFO[0].checkMethod = null;
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "RequestSecurityTokenTemplate";
    FIELDINFO[1].fieldLocalName = "RequestSecurityTokenTemplate";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    // Here minOccurs is 1, so this template is the only required element of the three fields.
    FIELDINFO[1].minOccurs = 1;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.wssp_2005_12.RequestSecurityTokenTemplateType";
    FIELDINFO[1].typeLocalName = "RequestSecurityTokenTemplateType";
    FIELDINFO[1].typeUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    FIELDINFO[1].getterMethod = "getRequestSecurityTokenTemplate";
    FIELDINFO[1].setterMethod = "setRequestSecurityTokenTemplate";
    FIELDINFO[1].checkMethod = null;
    FIELDINFO[2].defaultValue = null;
    FIELDINFO[2].fieldJavaName = "_any";
    FIELDINFO[2].fieldLocalName = "";
    // The wildcard entry has an empty local name and URI, the anyType type and an Element array
    // Java type, and it is accessed through get_any and set_any.
    FIELDINFO[2].fieldModel = 5;
    FIELDINFO[2].fieldUri = "";
    FIELDINFO[2].isSoapArray = false;
    // 2147483647 is Integer.MAX_VALUE, which serves as the unbounded limit for the wildcard.
    FIELDINFO[2].maxOccurs = 2147483647;
    FIELDINFO[2].minOccurs = 0;
    FIELDINFO[2].nillable = false;
    FIELDINFO[2].soapArrayDimensions = 0;
    FIELDINFO[2].soapArrayItemTypeJavaName = null;
    FIELDINFO[2].soapArrayItemTypeLocalName = null;
    FIELDINFO[2].soapArrayItemTypeUri = null;
    FIELDINFO[2].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[2].typeLocalName = "anyType";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[2].getterMethod = "get_any";
    FIELDINFO[2].setterMethod = "set_any";
    FIELDINFO[2].checkMethod = null;
  } 

  public int _getModelType() { 
     return 3; 
  } 

  private static boolean init = false; 
  static { initFields(); initAttribs(); } 
  public synchronized FieldInfo[] _getFields() { 
    // Only the first call combines super._getFields with the three local entries; later calls skip
    // straight to the return.
    if (!init) { 
       FieldInfo[] parent = super._getFields(); 
       FIELDINFO = _insertFieldInfo(parent, FIELDINFO); 
       init = true; 
    } 
    return FIELDINFO; 
  } 
  public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); } 
  public AttributeInfo[] _getAttributes() { 
     return ATTRIBUTEINFO; 
  } 
  public int _getNumberOfAttributes() { 
     return ATTRIBUTEINFO.length; 
  } 
}
