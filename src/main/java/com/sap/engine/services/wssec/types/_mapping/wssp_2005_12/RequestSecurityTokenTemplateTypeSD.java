/*
 * Describes the schema type RequestSecurityTokenTemplateType to the encoding framework: one
 * optional attribute, TrustVersion, with the anyURI type, and one wildcard field that holds any
 * number of DOM elements as its content. The static block builds both descriptor arrays when the
 * class loads. The first _getFields call replaces FIELDINFO with its combination with the
 * superclass fields, and later calls return that array.
 */
package com.sap.engine.services.wssec.types._mapping.wssp_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RequestSecurityTokenTemplateTypeSD extends GeneratedComplexType{

  public String _d_originalUri() { 
     return "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy"; 
  } 
  public String _d_originalLocalName() { 
     return "RequestSecurityTokenTemplateType"; 
  } 

  private static  AttributeInfo[] ATTRIBUTEINFO; 
  private static synchronized void initAttribs() { 
    // Returns early when the array already exists, so a repeated call changes nothing.
    if (null != ATTRIBUTEINFO) return ;
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "TrustVersion";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "TrustVersion";
    ATTRIBUTEINFO[0].typeName = "anyURI";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    // The schema anyURI value is carried as a String, not as a URI object.
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    //Setter method name
    ATTRIBUTEINFO[0].setterMethod = "setTrustVersion";
    //Getter method name
    ATTRIBUTEINFO[0].getterMethod = "getTrustVersion";
    //Method name for check if field is set
    ATTRIBUTEINFO[0].checkMethod = null;
  } 

  private static  FieldInfo[] FIELDINFO; 
  private static synchronized void initFields() {
    if (null != FIELDINFO) return;
    FIELDINFO = new FieldInfo[ 1 ];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    // The wildcard entry has no element name, the anyType type and an Element array Java type, so
    // any child content is passed through get_any and set_any.
    FIELDINFO[0].fieldJavaName = "_any";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 5;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // 2147483647 is Integer.MAX_VALUE, used as no upper bound, and minOccurs 0 lets the template
    // have no child elements.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[0].typeLocalName = "anyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "get_any";
    FIELDINFO[0].setterMethod = "set_any";
    FIELDINFO[0].checkMethod = null;
  } 

  public int _getModelType() { 
     return 3; 
  } 

  private static boolean init = false; 
  static { initFields(); initAttribs(); } 
  public synchronized FieldInfo[] _getFields() { 
    // The combine with super._getFields runs only on the first call, and the check and flag update
    // happen under this instance's lock.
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
