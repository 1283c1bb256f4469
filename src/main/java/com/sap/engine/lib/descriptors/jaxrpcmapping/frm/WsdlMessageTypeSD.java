package com.sap.engine.lib.descriptors.jaxrpcmapping.frm;

import com.sap.engine.lib.descriptors.j2ee.frm.XsdQNameTypeSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 *          This class is based on the standard FIELDMODEL implementation
 *          (see FIELDMODEL documentation for details)
 *          This implementation extends (derives) the given XML tag service description and inherits all its attributes and sub tags.
 *          An instance variable fully identifies the current tag i.e. local name, uri
 *          Each attribute or sub tag is implemented as pair of field variable and
 *          field descriptor. The descriptor is the responsible to set/get the corresponding field.
 */
public class WsdlMessageTypeSD extends XsdQNameTypeSD {
  /**
   * Obtain the FIELDMODEL type.<br>
   * @return the FIELDMODEL type
   */
  public int _getModelType() {
    return 0;
  }  /**
   * Obtain the namespace name that uniquely identifies the tag.<br>
   * @return the namespace name from element <i>&lt;schema></i>
   */
  public String _d_originalUri() {
    return ("http://java.sun.com/xml/ns/j2ee");
  }
  /**
   * Obtain the local name of the element that uniquely identifies the tag within the namespace.<br>
   * @return the local name of the element which corresponds to current tag
   */
  public String _d_originalLocalName() {
    return ("wsdl-messageType");
  }

  /**
   * Both arrays are filled once by the static block below; the null checks in the init methods
   * make any later call a no-op.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  static {
    initFields();
    initAttribs();
  }
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // One attribute only: the optional "id" of XML Schema type ID, carried as a String and reached
    // through setId and getId.
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "id";
    ATTRIBUTEINFO[0].fieldUri = ("");
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    ATTRIBUTEINFO[0].typeUri = ("http://www.w3.org/2001/XMLSchema");
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
  }
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    // This tag adds no fields of its own, so the empty array leaves the merged result equal to the
    // inherited fields.
    FIELDINFO = new FieldInfo[0];
  }
  /**
   * Gets the inherited fields together with this tag's fields.<br>
   * The inherited fields are merged in on the first call only.
   * @return the merged field descriptors
   */
  private static boolean init = false;
  /**
   * The static flag means the merge with the parent fields runs once here, on top of the fields
   * inherited from XsdQNameTypeSD.
   */
  public synchronized FieldInfo[] _getFields() {
     if(!init) {
	FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
        init = true;
     }
     return FIELDINFO;
  }
  /**
   * Gets the total number of inherited and this tag's fields
   * @return the total number of inherited fields
   */
  public int _getNumberOfFields() {
    // The merged array from _getFields already holds the parent fields, so its length is the total.
    return _getFields().length;
  }
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  /**
   * Gets the number of this tag's attributes
   * @return the number of attributes
   */
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
