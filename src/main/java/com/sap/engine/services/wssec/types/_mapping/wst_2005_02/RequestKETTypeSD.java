/*
 * Gives the encoding layer the RequestKETType complex type of the WS-Trust 2005/02 namespace with
 * its qualified name and a model code, but with no fields or attributes of its own. After the
 * merge in _getFields, only the superclass's field descriptors describe its content.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RequestKETTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2005/02/trust";
  }

  public String _d_originalLocalName() {
    return "RequestKETType";
  }

  private static AttributeInfo ATTRIBUTEINFO[];
  
  private static FieldInfo FIELDINFO[];
  
  private synchronized static void initAttribs() {
    
    if (ATTRIBUTEINFO != null) return;
    
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
  
  private synchronized static void initFields() {
    
    if (FIELDINFO != null) return;
  
    // Empty, so any fields the type reports come from the superclass.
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
    // The first call replaces the empty table with the merged superclass descriptors; later calls
    // return that array.
    if (!init) {
      //required fields from superclass
      FieldInfo classFields[] = super._getFields();
      //plus subclass fields
      FIELDINFO = _insertFieldInfo(classFields, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // While FIELDINFO is still empty this equals the superclass count.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {

    return ATTRIBUTEINFO.length;
  }

}
