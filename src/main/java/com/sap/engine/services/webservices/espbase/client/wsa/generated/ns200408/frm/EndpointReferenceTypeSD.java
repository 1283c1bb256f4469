/*
 * Describes how the EndpointReferenceType complex type of the 2004/08 addressing namespace maps
 * onto a Java value class, as metadata the encoding base class reads through the _get methods. A
 * static initializer fills FIELDINFO with six element descriptors and ATTRIBUTEINFO with none. On
 * its first call, _getFields combines the superclass descriptors into that same static array. All
 * instances share this static state, so the class lock guards both the initial build and the later
 * merge.
 */
package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200408.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EndpointReferenceTypeSD extends GeneratedComplexType {

  /**
   * Together with _d_originalLocalName, gives the qualified schema name of the type described
   * here; the namespace matches the fieldUri of the five named fields.
   */
  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }

  public String _d_originalLocalName() {
    return "EndpointReferenceType";
  }

  /**
   * The null check makes repeat calls do nothing; with no attributes the array is empty rather
   * than null, so _getNumberOfAttributes returns 0 instead of throwing.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  /**
   * Builds the descriptors once, under the null check and the class lock, in the element order
   * Address, ReferenceProperties, ReferenceParameters, PortType, ServiceName, then the open
   * content.
   */
  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FIELDINFO = new FieldInfo[6];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[2] = new FieldInfo();
    FIELDINFO[3] = new FieldInfo();
    FIELDINFO[4] = new FieldInfo();
    FIELDINFO[5] = new FieldInfo();

    // Address is the only required element here: minOccurs 1 and maxOccurs 1, not nillable, typed
    // as AttributedURI.
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Address";
    FIELDINFO[0].fieldLocalName = "Address";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200408.AttributedURI";
    FIELDINFO[0].typeLocalName = "AttributedURI";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

    // Accessors are named by plain strings, so nothing at compile time checks them against the
    // value class; renaming getAddress or setAddress there means changing these strings too. A
    // null checkMethod names no check method.
    FIELDINFO[0].getterMethod = "getAddress";
    FIELDINFO[0].setterMethod = "setAddress";
    FIELDINFO[0].checkMethod = null;

    // From here on, every named element has minOccurs 0, so each may be absent, and each stays
    // single-valued with maxOccurs 1.
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "ReferenceProperties";
    FIELDINFO[1].fieldLocalName = "ReferenceProperties";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200408.ReferencePropertiesType";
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
    FIELDINFO[2].typeJavaName = "com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200408.ReferenceParametersType";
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
    FIELDINFO[3].typeJavaName = "com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200408.AttributedQName";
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
    FIELDINFO[4].typeJavaName = "com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200408.ServiceNameType";
    FIELDINFO[4].typeLocalName = "ServiceNameType";
    FIELDINFO[4].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

    FIELDINFO[4].getterMethod = "getServiceName";
    FIELDINFO[4].setterMethod = "setServiceName";
    FIELDINFO[4].checkMethod = null;

    // The last descriptor has an empty local name and namespace and a different fieldModel. It
    // holds any number of further elements (maxOccurs Integer.MAX_VALUE) as an org.w3c.dom.Element
    // array under the XML Schema anyType.
    FIELDINFO[5].defaultValue = null;
    FIELDINFO[5].fieldJavaName = "_any";
    FIELDINFO[5].fieldLocalName = "";
    FIELDINFO[5].fieldModel = 5;
    FIELDINFO[5].fieldUri = "";
    FIELDINFO[5].isSoapArray = false;
    FIELDINFO[5].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[5].minOccurs = 0;
    FIELDINFO[5].nillable = false;
    FIELDINFO[5].soapArrayDimensions = 0;
    FIELDINFO[5].soapArrayItemTypeJavaName = null;
    FIELDINFO[5].soapArrayItemTypeLocalName = null;
    FIELDINFO[5].soapArrayItemTypeUri = null;
    FIELDINFO[5].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[5].typeLocalName = "anyType";
    FIELDINFO[5].typeUri = "http://www.w3.org/2001/XMLSchema";

    FIELDINFO[5].getterMethod = "get_any";
    FIELDINFO[5].setterMethod = "set_any";
    FIELDINFO[5].checkMethod = null;

  }

  /**
   * Returns the same constant 3 as the other descriptor classes in this package.
   */
  public int _getModelType() {
    return 3;
  }

  /**
   * Declared without initializers ahead of the static block, so nothing resets the arrays after
   * the block fills them; static initializers run in textual order.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  static {
    // Fields are built before attributes, but the two builds are independent, so their order does
    // not change the result.
    initFields();
    initAttribs();
  }

  /**
   * Because this flag is static, the merge in _getFields happens for the class as a whole, not per
   * instance. It is assigned after the static block, which never reads it.
   */
  private static boolean init = false;

  /**
   * On the first call, fetches the superclass descriptors, combines them with this class's own
   * through _insertFieldInfo and stores the result back in FIELDINFO. It then sets init, so later
   * calls return the stored array directly.
   */
  public synchronized FieldInfo[] _getFields() {
    // The instance lock alone would not stop two different instances from merging at once; the
    // class lock serializes them on the shared static fields.
    synchronized (EndpointReferenceTypeSD.class) {
      if (!init) {
        FieldInfo[] ps = super._getFields();
        FIELDINFO = _insertFieldInfo(ps, FIELDINFO);
        init = true;
      }
      return FIELDINFO;
    }
  }

  /**
   * Uses FIELDINFO's current length plus the superclass count. That length is six before
   * _getFields has run and the length of the combined array afterwards.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  /**
   * Returns the shared static array itself, which is the empty array built by initAttribs.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
