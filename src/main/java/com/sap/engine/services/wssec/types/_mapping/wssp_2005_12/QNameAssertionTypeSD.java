/*
 * Describes the schema type QNameAssertionType in the WS-SecurityPolicy namespace to the encoding
 * framework, with no attributes and no element fields of its own. As in EmptyTypeSD, both arrays
 * are built at class load, and the first _getFields call replaces FIELDINFO with the combination
 * of the superclass fields and the empty local array.
 */
package com.sap.engine.services.wssec.types._mapping.wssp_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class QNameAssertionTypeSD extends GeneratedComplexType{

  public String _d_originalUri() { 
     return "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy"; 
  } 
  public String _d_originalLocalName() { 
     return "QNameAssertionType"; 
  } 

  private static  AttributeInfo[] ATTRIBUTEINFO; 
  private static synchronized void initAttribs() { 
    if (null != ATTRIBUTEINFO) return ;
    ATTRIBUTEINFO = new AttributeInfo[0];
  } 

  private static  FieldInfo[] FIELDINFO; 
  private static synchronized void initFields() {
    if (null != FIELDINFO) return;
    FIELDINFO = new FieldInfo[ 0 ];
  } 

  public int _getModelType() { 
     return 3; 
  } 

  private static boolean init = false; 
  static { initFields(); initAttribs(); } 
  public synchronized FieldInfo[] _getFields() { 
    // The static init flag means the combine step runs once, and every later call returns the
    // stored result.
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
