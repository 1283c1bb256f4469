/*
 * Describes the AppliesTo element of the 2004/09 policy namespace for the generated complex type
 * serializer. It has no attributes and exactly one child, EndpointReference, from the 2004/08
 * addressing namespace, typed as EndpointReferenceType and reached through getEndpointReference
 * and setEndpointReference. The static block fills both metadata arrays once, when the class
 * loads. _getFields merges in the superclass field metadata on its first call, through
 * _insertFieldInfo, and caches the result in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wsp_2004_09;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AppliesToSD extends GeneratedComplexType  {
        
    public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2004/09/policy"; }
    
    public String _d_originalLocalName() { return ""; }
    

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;

    ATTRIBUTEINFO = new AttributeInfo[0];



  }
    
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {
    if (FIELDINFO != null) return;

    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "EndpointReference";
    FIELDINFO[0].fieldLocalName = "EndpointReference";
    FIELDINFO[0].fieldModel = 1;
    // The child element is qualified by the addressing namespace, not by this type's policy
    // namespace, so serializers must use this URI when they match or write it.
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[0].isSoapArray = false;
    // minOccurs and maxOccurs are both 1, so the element is required and single, and it maps to
    // one EndpointReferenceType value rather than an array.
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType";
    FIELDINFO[0].typeLocalName = "EndpointReferenceType";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[0].getterMethod = "getEndpointReference";
    FIELDINFO[0].setterMethod = "setEndpointReference";
    FIELDINFO[0].checkMethod = null;

  }

  public int _getModelType() { return 3; }

  static{
    initFields();
    initAttribs();
  }    

    private static boolean init = false;
    
  /**
   * The synchronized modifier and the init flag together make the merge run only on the first
   * call; later calls return the cached array.
   */
  public synchronized FieldInfo[] _getFields() {
    if ( !init ) {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent,FIELDINFO);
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
