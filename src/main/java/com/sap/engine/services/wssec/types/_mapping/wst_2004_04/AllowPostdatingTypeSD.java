package com.sap.engine.services.wssec.types._mapping.wst_2004_04;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * @generated
 */
public class AllowPostdatingTypeSD extends GeneratedComplexType {

 public AllowPostdatingTypeSD() {
 }

 public String _d_originalUri(){ return "http://schemas.xmlsoap.org/ws/2004/04/trust";	}

 public String _d_originalLocalName(){ return "AllowPostdatingType"; }

 private static AttributeInfo[] ATTRIBUTEINFO;
 private static synchronized void initAttribs() {
  if (ATTRIBUTEINFO != null) return;
  ATTRIBUTEINFO = new AttributeInfo[0];

 }
 private static FieldInfo[] FIELDINFO;
 private static synchronized void initFields() {
  if (FIELDINFO != null) return;
  FIELDINFO = new FieldInfo[0];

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
