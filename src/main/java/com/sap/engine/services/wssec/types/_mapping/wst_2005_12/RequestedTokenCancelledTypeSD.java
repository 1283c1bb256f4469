/*
 * Describes the WS-Trust RequestedTokenCancelledType as a type with no child elements and no
 * attributes of its own. Both arrays are created empty at class load. _getFields still performs
 * the one-time merge with the parent's field descriptors.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RequestedTokenCancelledTypeSD extends GeneratedComplexType
{
  @Override
  public String _d_originalUri() 
  {
    return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
  }
  
  
  @Override
  public String _d_originalLocalName() 
  {
    return "RequestedTokenCancelledType";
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
      // With no own fields, _getNumberOfFields reduces to the parent's count, for example 0 plus
      // the parent's value.
      FIELDINFO = new FieldInfo[0];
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
        // The merge still runs, so any fields the parent declares are included in what this method
        // returns.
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
