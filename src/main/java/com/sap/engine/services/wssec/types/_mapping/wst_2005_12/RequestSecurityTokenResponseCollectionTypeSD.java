/*
 * Describes one complex type from the WS-Trust namespace to the web services encoding framework: a
 * collection with a single repeated child element whose items map to a response-type Java array,
 * and no attributes. The static block fills both descriptor arrays when the class loads. The name
 * methods report the schema namespace and local name, and the _get methods hand the arrays out. On
 * its first call, _getFields passes the parent's field descriptors and this class's own to
 * _insertFieldInfo, and stores the result back in FIELDINFO for later calls.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RequestSecurityTokenResponseCollectionTypeSD extends GeneratedComplexType
{
  @Override
  public String _d_originalUri() 
  {
    return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
  }
  
  
  @Override
  public String _d_originalLocalName() 
  {
    return "RequestSecurityTokenResponseCollectionType";
  }

    
    /**
     * Shared by all instances; it is created empty, so this type declares no attributes and
     * _getNumberOfAttributes returns 0.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    
    
    private static synchronized void initAttribs() 
    {
      // The null check turns a repeated call into a no-op, so the array built at class load is not
      // rebuilt.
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
      FIELDINFO[0].fieldJavaName = "RequestSecurityTokenResponse";
      FIELDINFO[0].fieldLocalName = "RequestSecurityTokenResponse";
      FIELDINFO[0].fieldModel = 1;
      FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
      FIELDINFO[0].isSoapArray = false;
      // With minOccurs 1 this allows one or more RequestSecurityTokenResponse children with no
      // upper limit, which matches the array type named in typeJavaName.
      FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.RequestSecurityTokenResponseType[]";
      FIELDINFO[0].typeLocalName = "RequestSecurityTokenResponseType";
      FIELDINFO[0].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
      FIELDINFO[0].getterMethod = "getRequestSecurityTokenResponse";
      FIELDINFO[0].setterMethod = "setRequestSecurityTokenResponse";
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
     * Static, so the merge with the parent's descriptors runs at most once for the class rather
     * than once per instance.
     */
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
