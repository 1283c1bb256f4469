/*
 * Describes the EndpointReferenceType complex type of the 2004/08 addressing namespace to the
 * serialization framework. It has five named child elements, Address, ReferenceProperties,
 * ReferenceParameters, PortType and ServiceName, plus an open wildcard that collects any further
 * elements as DOM Elements. It has no attributes. The six-entry field table and the empty
 * attribute table are built by the static initializer at class load. On the first _getFields call
 * the superclass field descriptors are merged in through _insertFieldInfo. The merged array then
 * replaces the static table for all later calls.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_08;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EndpointReferenceTypeSD extends GeneratedComplexType {
  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }


  public String _d_originalLocalName() {
    return "EndpointReferenceType";
  }


  private static AttributeInfo[] ATTRIBUTEINFO = null;


  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[0];
  }


  private static FieldInfo[] FIELDINFO = null;


  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }

    // Indexes 0 to 4 are the named elements in schema order, and index 5 is the wildcard; each is
    // filled in below after all six objects exist.
    FIELDINFO = new FieldInfo[6];
    
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[2] = new FieldInfo();
    FIELDINFO[3] = new FieldInfo();
    FIELDINFO[4] = new FieldInfo();
    FIELDINFO[5] = new FieldInfo();

    
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Address";
    FIELDINFO[0].fieldLocalName = "Address";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    // Address is the only entry with minOccurs 1, so it is the one required element; the other
    // four named elements and the wildcard use minOccurs 0.
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // Address is typed AttributedURI, the same local name described by AttributedURISD in this
    // package; PortType below likewise uses AttributedQName, matching AttributedQNameSD.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.AttributedURI";
    FIELDINFO[0].typeLocalName = "AttributedURI";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[0].getterMethod = "getAddress";
    FIELDINFO[0].setterMethod = "setAddress";
    FIELDINFO[0].checkMethod = null;
    
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "ReferenceProperties";
    FIELDINFO[1].fieldLocalName = "ReferenceProperties";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    // Optional, at most once, and not nillable, so an absent element is the only way to leave it
    // out.
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.ReferencePropertiesType";
    FIELDINFO[1].typeLocalName = "ReferencePropertiesType";
    FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[1].getterMethod = "getReferenceProperties";
    FIELDINFO[1].setterMethod = "setReferenceProperties";
    FIELDINFO[1].checkMethod = null;
    
    FIELDINFO[2].defaultValue = null;
    FIELDINFO[2].fieldJavaName = "ReferenceParameters";
    FIELDINFO[2].fieldLocalName = "ReferenceParameters";
    FIELDINFO[2].fieldModel = 1;
    FIELDINFO[2].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[2].isSoapArray = false;
    FIELDINFO[2].maxOccurs = 1;
    FIELDINFO[2].minOccurs = 0;
    FIELDINFO[2].nillable = false;
    FIELDINFO[2].soapArrayDimensions = 0;
    FIELDINFO[2].soapArrayItemTypeJavaName = null;
    FIELDINFO[2].soapArrayItemTypeLocalName = null;
    FIELDINFO[2].soapArrayItemTypeUri = null;
    FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.ReferenceParametersType";
    FIELDINFO[2].typeLocalName = "ReferenceParametersType";
    FIELDINFO[2].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[2].getterMethod = "getReferenceParameters";
    FIELDINFO[2].setterMethod = "setReferenceParameters";
    FIELDINFO[2].checkMethod = null;
    
    FIELDINFO[3].defaultValue = null;
    FIELDINFO[3].fieldJavaName = "PortType";
    FIELDINFO[3].fieldLocalName = "PortType";
    FIELDINFO[3].fieldModel = 1;
    FIELDINFO[3].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[3].isSoapArray = false;
    FIELDINFO[3].maxOccurs = 1;
    FIELDINFO[3].minOccurs = 0;
    FIELDINFO[3].nillable = false;
    FIELDINFO[3].soapArrayDimensions = 0;
    FIELDINFO[3].soapArrayItemTypeJavaName = null;
    FIELDINFO[3].soapArrayItemTypeLocalName = null;
    FIELDINFO[3].soapArrayItemTypeUri = null;
    FIELDINFO[3].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.AttributedQName";
    FIELDINFO[3].typeLocalName = "AttributedQName";
    FIELDINFO[3].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[3].getterMethod = "getPortType";
    FIELDINFO[3].setterMethod = "setPortType";
    FIELDINFO[3].checkMethod = null;
    
    FIELDINFO[4].defaultValue = null;
    FIELDINFO[4].fieldJavaName = "ServiceName";
    FIELDINFO[4].fieldLocalName = "ServiceName";
    FIELDINFO[4].fieldModel = 1;
    FIELDINFO[4].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[4].isSoapArray = false;
    FIELDINFO[4].maxOccurs = 1;
    FIELDINFO[4].minOccurs = 0;
    FIELDINFO[4].nillable = false;
    FIELDINFO[4].soapArrayDimensions = 0;
    FIELDINFO[4].soapArrayItemTypeJavaName = null;
    FIELDINFO[4].soapArrayItemTypeLocalName = null;
    FIELDINFO[4].soapArrayItemTypeUri = null;
    FIELDINFO[4].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.ServiceNameType";
    FIELDINFO[4].typeLocalName = "ServiceNameType";
    FIELDINFO[4].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[4].getterMethod = "getServiceName";
    FIELDINFO[4].setterMethod = "setServiceName";
    FIELDINFO[4].checkMethod = null;
    
    FIELDINFO[5].defaultValue = null;
    FIELDINFO[5].fieldJavaName = "_any";
    FIELDINFO[5].fieldLocalName = "";
    // The only entry here with fieldModel 5; the five named elements all use 1.
    FIELDINFO[5].fieldModel = 5;
    // Both the namespace and the local name are empty strings, because this entry matches no
    // single named element.
    FIELDINFO[5].fieldUri = "";
    FIELDINFO[5].isSoapArray = false;
    // Integer.MAX_VALUE stands for an unbounded count. Together with minOccurs 0, any number of
    // trailing elements, including none, is allowed.
    FIELDINFO[5].maxOccurs = java.lang.Integer.MAX_VALUE;
    FIELDINFO[5].minOccurs = 0;
    FIELDINFO[5].nillable = false;
    FIELDINFO[5].soapArrayDimensions = 0;
    FIELDINFO[5].soapArrayItemTypeJavaName = null;
    FIELDINFO[5].soapArrayItemTypeLocalName = null;
    FIELDINFO[5].soapArrayItemTypeUri = null;
    // Extra elements are held as an array of org.w3c.dom.Element and reached through get_any and
    // set_any, rather than being bound to generated classes.
    FIELDINFO[5].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[5].typeLocalName = "anyType";
    FIELDINFO[5].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[5].getterMethod = "get_any";
    FIELDINFO[5].setterMethod = "set_any";
    FIELDINFO[5].checkMethod = null;
  } // end initFields


  public int _getModelType() {
    // Returns 3, where the two simple-content types in this package return 0.
    return 3;
  }


  /**
   * Static and shared across instances, so the merge in _getFields runs at most once for the
   * class.
   */
  private static boolean init = false;


  static {
    initFields();
    initAttribs();
  }


  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] fields = super._getFields();
      // After this line FIELDINFO no longer holds just the six local entries; it holds whatever
      // _insertFieldInfo built from them and the inherited fields.
      FIELDINFO = _insertFieldInfo(fields, FIELDINFO);

      init = true;
    }
    return FIELDINFO;
  }


  public int _getNumberOfFields() {
    // Before the first _getFields call this is 6 plus the superclass count; afterwards
    // FIELDINFO.length is the merged array's length.
    return FIELDINFO.length + super._getNumberOfFields();
  }


  public AttributeInfo[] _getAttributes() {
    // Returns the shared static array itself, which is empty for this type.
    return ATTRIBUTEINFO;
  }


  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
} // end class EndpointReferenceTypeSD
