/*
 * Describes the WS-Trust RequestedReferenceType to the encoding framework as a type with exactly
 * one SecurityTokenReference child and no attributes. The child and its type are taken from the
 * WS-Security extension namespace and not from the type's own namespace. The static block builds
 * both descriptor arrays at class load. The first call to _getFields merges the parent's field
 * descriptors with this class's own and stores the merged result in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RequestedReferenceTypeSD extends GeneratedComplexType
{
  @Override
  public String _d_originalUri() 
  {
    return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
  }
  
  
  @Override
  public String _d_originalLocalName() 
  {
    return "RequestedReferenceType";
  }

    
    private static AttributeInfo[] ATTRIBUTEINFO;
    
    
    private static synchronized void initAttribs() 
    {
      if(ATTRIBUTEINFO != null)
        return;
      // Empty, so the type carries no attributes and _getNumberOfAttributes returns 0.
      ATTRIBUTEINFO = new AttributeInfo[0];
    }
    
    
    private static FieldInfo[] FIELDINFO;
    
    private static synchronized void initFields() 
    {
      if(FIELDINFO != null)
        return;
      FIELDINFO = new FieldInfo[1];
      FIELDINFO[0] = new FieldInfo();
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "SecurityTokenReference";
      FIELDINFO[0].fieldLocalName = "SecurityTokenReference";
      FIELDINFO[0].fieldModel = 1;
      // The element's namespace differs from the WS-Trust namespace that _d_originalUri reports
      // for the enclosing type.
      FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
      FIELDINFO[0].isSoapArray = false;
      // Both bounds are 1 and nillable is false, so one non-nil SecurityTokenReference must be
      // present.
      FIELDINFO[0].maxOccurs = 1;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      // Maps the child to a Java class from the wsse types package rather than the wst_2005_12
      // one.
      FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wsse.SecurityTokenReferenceType";
      FIELDINFO[0].typeLocalName = "SecurityTokenReferenceType";
      FIELDINFO[0].typeUri = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
      FIELDINFO[0].getterMethod = "getSecurityTokenReference";
      FIELDINFO[0].setterMethod = "setSecurityTokenReference";
      FIELDINFO[0].checkMethod = null;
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
        // Runs only once because of the static init flag; the merged array then replaces this
        // class's own descriptors.
        FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
        init = true;
      }
      return FIELDINFO;
    }

    
    @Override
    public int _getNumberOfFields() 
    { 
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
