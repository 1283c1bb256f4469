/*
 * Describes the WS-Trust UseKeyType to the encoding framework as a type with one optional wildcard
 * child, held as a DOM Element, and one optional Sig attribute. The static block builds both
 * descriptor arrays at class load. _getAttributes returns that one-entry array directly. On its
 * first call, _getFields merges the parent's field descriptors with the wildcard descriptor
 * through _insertFieldInfo and keeps the result in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class UseKeyTypeSD extends GeneratedComplexType
{
  @Override
  public String _d_originalUri() 
  {
    return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
  }
  
  
  @Override
  public String _d_originalLocalName() 
  {
    return "UseKeyType";
  }

    
    private static AttributeInfo[] ATTRIBUTEINFO;
    
    
    private static synchronized void initAttribs() 
    {
      if(ATTRIBUTEINFO != null)
        return;
      // This is the only type in this package group here that declares an attribute: Sig.
      ATTRIBUTEINFO = new AttributeInfo[1];
      ATTRIBUTEINFO[0] = new AttributeInfo();
      ATTRIBUTEINFO[0].fieldLocalName = "Sig";
      // An empty namespace puts Sig in no namespace, unlike the type itself.
      ATTRIBUTEINFO[0].fieldUri = "";
      ATTRIBUTEINFO[0].fieldJavaName = "Sig";
      // The XML Schema anyURI value is carried as a plain Java String through getSig and setSig.
      ATTRIBUTEINFO[0].typeName = "anyURI";
      ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[0].defaultValue = null;
      // required is false, so an element without Sig is still accepted by this description.
      ATTRIBUTEINFO[0].required = false;
      ATTRIBUTEINFO[0].setterMethod = "setSig";
      ATTRIBUTEINFO[0].getterMethod = "getSig";
      ATTRIBUTEINFO[0].checkMethod = null;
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
      // Empty local name and namespace, because the field is a wildcard child typed as anyType.
      FIELDINFO[0].fieldLocalName = "";
      FIELDINFO[0].fieldModel = 5;
      FIELDINFO[0].fieldUri = "";
      FIELDINFO[0].isSoapArray = false;
      FIELDINFO[0].maxOccurs = 1;
      // minOccurs 0 makes the wildcard child optional, so a UseKey element may contain only the
      // Sig attribute or nothing at all.
      FIELDINFO[0].minOccurs = 0;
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
      // Returns 1 for the Sig attribute.
      return ATTRIBUTEINFO.length;
    }
}
