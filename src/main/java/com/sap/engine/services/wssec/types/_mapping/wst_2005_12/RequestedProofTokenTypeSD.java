/*
 * Describes the WS-Trust RequestedProofTokenType to the encoding framework as a type with exactly
 * one wildcard child, held as a DOM Element, and no attributes. The static block builds both
 * descriptor arrays at class load. On its first call, _getFields merges the parent's field
 * descriptors with this class's own through _insertFieldInfo and keeps the merged array in
 * FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RequestedProofTokenTypeSD extends GeneratedComplexType
{
  @Override
  public String _d_originalUri() 
  {
    return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
  }
  
  
  @Override
  public String _d_originalLocalName() 
  {
    return "RequestedProofTokenType";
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
      FIELDINFO = new FieldInfo[1];
      FIELDINFO[0] = new FieldInfo();
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "_any";
      // The local name and namespace are empty because the field is not bound to one named
      // element; its content is typed as the XML Schema anyType and carried as an
      // org.w3c.dom.Element.
      FIELDINFO[0].fieldLocalName = "";
      FIELDINFO[0].fieldModel = 5;
      FIELDINFO[0].fieldUri = "";
      FIELDINFO[0].isSoapArray = false;
      // Both bounds are 1, so exactly one child is required.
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

    
    /**
     * Static, so the one-time merge in _getFields is shared by every instance of the class.
     */
    private static boolean init = false;
    @Override
    public synchronized FieldInfo[] _getFields()
    {
      if(!init) 
      {
        FieldInfo[] parent = super._getFields();
        // After this assignment FIELDINFO holds the merged array, and later calls return it
        // unchanged.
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
