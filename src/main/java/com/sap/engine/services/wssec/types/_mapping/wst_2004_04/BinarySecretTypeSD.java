package com.sap.engine.services.wssec.types._mapping.wst_2004_04;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * @generated
 */
public class BinarySecretTypeSD extends GeneratedComplexType {

 public BinarySecretTypeSD() {
 }

 public String _d_originalUri(){ return "http://schemas.xmlsoap.org/ws/2004/04/trust";	}

 public String _d_originalLocalName(){ return "BinarySecretType"; }

 private static AttributeInfo[] ATTRIBUTEINFO;
 private static synchronized void initAttribs() {
  if (ATTRIBUTEINFO != null) return;
  ATTRIBUTEINFO = new AttributeInfo[1];
  ATTRIBUTEINFO[0] = new AttributeInfo();
  ATTRIBUTEINFO[0].fieldLocalName = "Type";
  ATTRIBUTEINFO[0].fieldUri = "";
  ATTRIBUTEINFO[0].fieldJavaName = "Type";
  ATTRIBUTEINFO[0].typeName = "BinarySecretTypeOpenEnum";
  ATTRIBUTEINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2004/04/trust";
  ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
  ATTRIBUTEINFO[0].defaultValue = null;
  ATTRIBUTEINFO[0].required = false;
  ATTRIBUTEINFO[0].setterMethod = "setType";
  ATTRIBUTEINFO[0].getterMethod = "getType";
  ATTRIBUTEINFO[0].checkMethod = null;

 }
 private static FieldInfo[] FIELDINFO;
 private static synchronized void initFields() {
  if (FIELDINFO != null) return;
  FIELDINFO = new FieldInfo[1];
  FIELDINFO[0] = new FieldInfo();
  FIELDINFO[0].defaultValue = null;
  FIELDINFO[0].fieldJavaName = "SimpleContent";
  FIELDINFO[0].fieldLocalName = "";
  FIELDINFO[0].fieldModel = 0;
  FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2004/04/trust";
  FIELDINFO[0].isSoapArray = false;
  FIELDINFO[0].maxOccurs = 1;
  FIELDINFO[0].minOccurs = 1;
  FIELDINFO[0].nillable = false;
  FIELDINFO[0].soapArrayDimensions = 0;
  FIELDINFO[0].soapArrayItemTypeJavaName = null;
  FIELDINFO[0].soapArrayItemTypeLocalName = null;
  FIELDINFO[0].soapArrayItemTypeUri = null;
  FIELDINFO[0].typeJavaName = "byte[]";
  FIELDINFO[0].typeLocalName = "base64Binary";
  FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
  FIELDINFO[0].getterMethod = "getSimpleContent";
  FIELDINFO[0].setterMethod = "setSimpleContent";
  FIELDINFO[0].checkMethod = null;

  }

 public int _getModelType() { 
  return 0; 
 }

 static {
  initFields();
  initAttribs();
 }

 private static boolean init = false; 

 public synchronized FieldInfo[] _getFields() { 
  if (!init) { 
   FieldInfo[] parent = super._getFields(); 
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
   init = true; 
  } 
   return FIELDINFO;
  }
 public int _getNumberOfFields() { 
  return FIELDINFO.length + super._getNumberOfFields();
 }

 public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
 public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
