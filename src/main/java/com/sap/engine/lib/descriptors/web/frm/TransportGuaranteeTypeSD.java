/*
 * Describes the schema type transport-guaranteeType to the encoding layer as a string-valued type
 * with a single optional "id" attribute and no child fields of its own. The static block builds
 * both descriptor arrays once when the class loads. The first _getFields call then replaces
 * FIELDINFO with the parent's fields merged in, and _getNumberOfFields uses the init flag to avoid
 * counting those parent fields twice.
 */
package com.sap.engine.lib.descriptors.web.frm;

import com.sap.engine.lib.descriptors.j2ee.frm.StringSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class TransportGuaranteeTypeSD extends StringSD {
  /**
   * Shared by all instances; it holds one entry, built by initAttribs.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;
  /**
   * Starts as an empty array of this class's own fields and is replaced by the merged list on the
   * first _getFields call.
   */
  private static FieldInfo[] FIELDINFO;
  
  public TransportGuaranteeTypeSD() {}
  
  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/j2ee";
  }
  
  public String _d_originalLocalName() {
    return "transport-guaranteeType";
  }
  
  /**
   * The null check makes repeated calls harmless, and the class lock keeps concurrent callers from
   * building the array twice.
   */
  private synchronized static void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "id";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
  }
  
  /**
   * This type adds no element fields, so its own list is empty and only the parent's fields appear
   * after merging.
   */
  private synchronized static void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[0];
  }
  
  public int _getModelType() {
    return 0;
  }
  
  static {
    // Fills both arrays before any instance exists, so _getNumberOfFields and _getAttributes never
    // see null.
    initFields();
    initAttribs();
  }
  
  /**
   * Its initializer runs after the static block, which is harmless because that block never
   * touches it.
   */
  private static boolean init = false;
  
  /**
   * The merge happens only once: later calls return the stored result, so the parent's fields are
   * not inserted again.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    } 
    return FIELDINFO;
  }
  
  public int _getNumberOfFields() {
    // Adds the parent count to FIELDINFO's length; once _getFields has run, FIELDINFO already
    // holds the merged list, so its length alone is the count.
    return init ? (FIELDINFO).length : (FIELDINFO).length + super._getNumberOfFields();
  }
  
  /**
   * Returns the shared static array itself, not a copy.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
