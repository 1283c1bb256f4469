/*
 * Describes the ReferenceParametersType complex type of the 2004/08 addressing namespace: it has
 * no attributes and one field that gathers any number of child elements into an
 * org.w3c.dom.Element array. A static initializer builds both descriptor arrays. On its first
 * call, _getFields combines the superclass descriptors into the static FIELDINFO and records this
 * in the static init flag.
 */
package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200408.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReferenceParametersTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }

  public String _d_originalLocalName() {
    return "ReferenceParametersType";
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    // The single descriptor has an empty local name and namespace, minOccurs 0 and maxOccurs
    // Integer.MAX_VALUE, so it accepts zero or many elements of any name under the XML Schema
    // anyType.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();

    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "_any";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 5;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[0].typeLocalName = "anyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";

    FIELDINFO[0].getterMethod = "get_any";
    FIELDINFO[0].setterMethod = "set_any";
    FIELDINFO[0].checkMethod = null;

  }

  public int _getModelType() {
    return 3;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  static {
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  /**
   * Synchronized on the instance, while the merged array and the init flag are static and shared
   * by all instances. After the first call, returns the stored array without asking the superclass
   * again.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] ps = super._getFields();
      FIELDINFO = _insertFieldInfo(ps, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  /**
   * FIELDINFO has length 1 before _getFields runs and the combined length after; the superclass
   * count is added in both cases.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
