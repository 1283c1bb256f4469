package com.sap.engine.services.wssec.types._mapping.wst_2004_04;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * @generated
 */
public class DelegateToTypeSD extends GeneratedComplexType {

 public DelegateToTypeSD() {
 }

 public String _d_originalUri(){ return "http://schemas.xmlsoap.org/ws/2004/04/trust";	}

 public String _d_originalLocalName(){ return "DelegateToType"; }

 private static AttributeInfo[] ATTRIBUTEINFO;
 private static synchronized void initAttribs() {
  if (ATTRIBUTEINFO != null) return;
  ATTRIBUTEINFO = new AttributeInfo[0];

 }
 private static FieldInfo[] FIELDINFO;
 private static synchronized void initFields() {
  if (FIELDINFO != null) return;
  FIELDINFO = new FieldInfo[1];
  FIELDINFO[0] = new FieldInfo();
  FIELDINFO[0].defaultValue = null;
  FIELDINFO[0].fieldJavaName = "_any";
  FIELDINFO[0].fieldLocalName = "";
  FIELDINFO[0].fieldModel = 5;
  FIELDINFO[0].fieldUri = "";
  FIELDINFO[0].isSoapArray = false;
  FIELDINFO[0].maxOccurs = 1;
  FIELDINFO[0].minOccurs = 1;
  FIELDINFO[0].nillable = false;
  FIELDINFO[0].soapArrayDimensions = 0;
  FIELDINFO[0].soapArrayItemTypeJavaName = null;
  FIELDINFO[0].soapArrayItemTypeLocalName = null;
  FIELDINFO[0].soapArrayItemTypeUri = null;
  FIELDINFO[0].typeJavaName = "org.w3c.dom.Element";
  FIELDINFO[0].typeLocalName = "anyType";
  FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
  FIELDINFO[0].getterMethod = "get_any";
  FIELDINFO[0].setterMethod = "set_any";
  FIELDINFO[0].checkMethod = null;

  }

 public int _getModelType() { 
  return 3; 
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
