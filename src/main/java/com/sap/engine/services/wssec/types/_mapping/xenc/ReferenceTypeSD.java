/*
 * Supplies static schema metadata for the XML Encryption ReferenceType: a required URI attribute
 * and an element wildcard that holds any number of child elements. Arrays are built once in the
 * static initializer behind null guards. The first _getFields call merges the superclass
 * descriptors into the shared FIELDINFO through _insertFieldInfo and sets the static init flag so
 * the merge happens only once.
 */
package com.sap.engine.services.wssec.types._mapping.xenc;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReferenceTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://www.w3.org/2001/04/xmlenc#";
  }

  public String _d_originalLocalName() {
    return "ReferenceType";
  }

  public int _getModelType() {
    return 3;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static FieldInfo[] FIELDINFO;

  private static boolean init = false;

  private static synchronized void initAttribs() {

    if (ATTRIBUTEINFO != null) {
      return;
    }

    // One slot, for the required URI attribute.
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();

      //<attribute name="URI" use="required" type="anyURI"/>
    ATTRIBUTEINFO[0].fieldLocalName = "URI";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "URI";
    ATTRIBUTEINFO[0].typeName = "anyURI";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // use="required" maps to true, with no default value and no check method.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setURI";
    ATTRIBUTEINFO[0].getterMethod = "getURI";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static synchronized void initFields() {

    if (FIELDINFO != null) {
      return;
    }

    // The only field is the <any> wildcard from the schema comment below, not a named element.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    //<any minOccurs="0" maxOccurs="unbounded"/>
    FIELDINFO[0].defaultValue = null;
    // The Java name _any and an empty local name are used because a wildcard has no element name
    // of its own; fieldModel 5 sets it apart from the named elements, which use 1.
    FIELDINFO[0].fieldJavaName = "_any";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 5;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // Unbounded repetition is stored as Integer.MAX_VALUE, and minOccurs 0 allows no child
    // elements at all.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // Wildcard content is typed as a DOM Element array under the schema name anyType, read and
    // written through get_any and set_any.
    FIELDINFO[0].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[0].typeLocalName = "anyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "get_any";
    FIELDINFO[0].setterMethod = "set_any";
    FIELDINFO[0].checkMethod = null;
  }

  static {
    // Both arrays are ready once the class has initialized.
    initFields();
    initAttribs();
  }

  /**
   * The first call merges and caches; later calls return the cached array.
   */
  public synchronized FieldInfo[] _getFields() {

    if (!init) {
      FieldInfo[] parent = super._getFields();
      // The merged result overwrites the static local-only array for all instances.
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }

    return FIELDINFO;
  }

  /**
   * Before any merge this is 1 plus the superclass count.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  /**
   * Returns the shared one-entry array directly.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
