/*
 * Describes an XML complex type with no fields or attributes of its own to the encoding framework
 * through the GeneratedComplexType hooks. Class loading fills both metadata arrays with empty
 * arrays; the first _getFields call then merges the parent's field metadata into the static
 * FIELDINFO.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RunSD extends GeneratedComplexType {

  static final long serialVersionUID = -1892390811937414814L;

  public String _d_originalUri() {
    return "http://tempuri.org/";
  }

  public String _d_originalLocalName() {
    return "";
  }

  private static FieldInfo[] FIELDINFO;
  private static AttributeInfo[] ATTRIBUTEINFO;


  // initialize static field: class attributes
  private static synchronized void initAttribs() {
    // The null check turns repeated calls into no-ops, so each array is built at most once per
    // class load.
    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  // initialize static field: inner fields
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[0];
  }

  public int _getModelType() { return 3; }
  static {
    initFields();
    initAttribs();

  }

  private static boolean init = false;


  // merges the parent's field infos in front of this type's on first use
  public synchronized FieldInfo[] _getFields() {
    // init is static, so the merge happens once per class; later calls on any instance return the
    // already merged array.
    if (!init) {
      FieldInfo[] FIo = super._getFields();
      FIELDINFO = _insertFieldInfo(FIo, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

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
