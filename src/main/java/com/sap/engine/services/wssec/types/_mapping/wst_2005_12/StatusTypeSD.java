/*
 * Describes the WS-Trust StatusType to the encoding framework as a type with two child elements
 * and no attributes: Code is required, and Reason is an optional string. Both are held as Java
 * Strings. The static block builds the descriptors at class load. The first call to _getFields
 * merges the parent's field descriptors with these two and keeps the result in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class StatusTypeSD extends GeneratedComplexType
{
  @Override
  public String _d_originalUri() 
  {
    return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
  }
  
  
  @Override
  public String _d_originalLocalName() 
  {
    return "StatusType";
  }

    
    private static AttributeInfo[] ATTRIBUTEINFO;
    
    
    private static synchronized void initAttribs() 
    {
      if(ATTRIBUTEINFO != null)
        return;
      ATTRIBUTEINFO = new AttributeInfo[0];
    }
    
    
    private static FieldInfo[] FIELDINFO;
    
    private static synchronized void initFields() 
    {
      if(FIELDINFO != null)
        return;
      // Index 0 describes Code and index 1 describes Reason; both objects are created before
      // either is filled.
      FIELDINFO = new FieldInfo[2];
      FIELDINFO[0] = new FieldInfo();
      FIELDINFO[1] = new FieldInfo();
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "Code";
      FIELDINFO[0].fieldLocalName = "Code";
      FIELDINFO[0].fieldModel = 1;
      FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
      FIELDINFO[0].isSoapArray = false;
      FIELDINFO[0].maxOccurs = 1;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      // Code is held as a plain java.lang.String, while its schema type is StatusCodeOpenEnum in
      // the WS-Trust namespace, and no checkMethod is named for it.
      FIELDINFO[0].typeJavaName = "java.lang.String";
      FIELDINFO[0].typeLocalName = "StatusCodeOpenEnum";
      FIELDINFO[0].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
      FIELDINFO[0].getterMethod = "getCode";
      FIELDINFO[0].setterMethod = "setCode";
      FIELDINFO[0].checkMethod = null;
      FIELDINFO[1].defaultValue = null;
      FIELDINFO[1].fieldJavaName = "Reason";
      FIELDINFO[1].fieldLocalName = "Reason";
      FIELDINFO[1].fieldModel = 1;
      FIELDINFO[1].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
      FIELDINFO[1].isSoapArray = false;
      FIELDINFO[1].maxOccurs = 1;
      // minOccurs 0 makes Reason optional, unlike Code, which must appear exactly once.
      FIELDINFO[1].minOccurs = 0;
      FIELDINFO[1].nillable = false;
      FIELDINFO[1].soapArrayDimensions = 0;
      FIELDINFO[1].soapArrayItemTypeJavaName = null;
      FIELDINFO[1].soapArrayItemTypeLocalName = null;
      FIELDINFO[1].soapArrayItemTypeUri = null;
      FIELDINFO[1].typeJavaName = "java.lang.String";
      // Reason uses the built-in XML Schema string type rather than a WS-Trust type.
      FIELDINFO[1].typeLocalName = "string";
      FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[1].getterMethod = "getReason";
      FIELDINFO[1].setterMethod = "setReason";
      FIELDINFO[1].checkMethod = null;
    }
    
    
    @Override
    public int _getModelType() 
    {
      return 3;
    }
    
    
    static 
    {
      initFields();
      initAttribs();
    }

    
    private static boolean init = false;
    @Override
    public synchronized FieldInfo[] _getFields()
    {
      if(!init) 
      {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
        init = true;
      }
      return FIELDINFO;
    }

    
    @Override
    public int _getNumberOfFields() 
    { 
      // Adds this class's own descriptor count to the parent's; before any merge that is 2 plus
      // the parent's count.
      return FIELDINFO.length + super._getNumberOfFields();
    }
    
    @Override
    public AttributeInfo[] _getAttributes() 
    { 
      return ATTRIBUTEINFO;
    }
    
    @Override
    public int _getNumberOfAttributes() 
    {
      return ATTRIBUTEINFO.length;
    }
}
