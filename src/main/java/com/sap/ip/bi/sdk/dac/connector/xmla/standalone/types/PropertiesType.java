/*
 * Base complex type for Properties and PropertiesInner that declares no fields or attributes
 * itself. Its FIELDINFO starts empty and, after the first _getFields call, holds only the
 * descriptors GeneratedComplexType supplies. Subclasses reach this merge through super._getFields
 * before running their own.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PropertiesType extends GeneratedComplexType
{


  public String _d_originalUri()
  {
    return "urn:schemas-microsoft-com:xml-analysis";
  }

  public String _d_originalLocalName()
  {
    return "PropertiesType";
  }
  
  private static synchronized void initAttribs() {
    if ( ATTRIBUTEINFO  != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
    
  }
  
  private static synchronized void initFields() {
   if ( FIELDINFO  != null) return;
   // A zero-length array rather than null, so the null guard treats it as built and its length
   // reads as 0.
   FIELDINFO = new FieldInfo[0];
  }
  
  public int _getModelType() {
    return 1 + 2;
  }
    



  static {
   initFields();
   initAttribs();
  }
  private static boolean init = false;
  
  public synchronized FieldInfo[] _getFields(){
    // on first call, merge the parent type's field descriptors into this type's
    synchronized (PropertiesType.class) {
    if ( !init ) {
     FieldInfo[] newfi = super._getFields();
     FIELDINFO = GeneratedComplexType._insertFieldInfo(newfi, FIELDINFO);
     init = true;
    }
    return FIELDINFO;
    }
  }
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
    
}
