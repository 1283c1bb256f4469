/*
 * Describes the schema type war-pathType to the encoding layer as a string-valued type with one
 * optional "id" attribute and no element fields of its own. Class loading builds both static
 * descriptor arrays. The first _getFields call replaces FIELDINFO with the parent's fields merged
 * in, and the init flag records that this merge has happened.
 */
package com.sap.engine.lib.descriptors.web.frm;

import com.sap.engine.lib.descriptors.j2ee.frm.StringSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WarPathTypeSD extends StringSD {
  /**
   * A single entry for the "id" attribute, shared by all instances.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;
  /**
   * Holds this class's own fields, which is none, until _getFields stores the merged list here.
   */
  private static FieldInfo[] FIELDINFO;
  
  public WarPathTypeSD() {}
  
  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/j2ee";
  }
  
  public String _d_originalLocalName() {
    return "war-pathType";
  }
  
  /**
   * The null guard means a second call does nothing, and the lock prevents two threads from both
   * building the array.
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
   * An empty array, because this type declares no child elements.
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
    // Ensures neither descriptor array is null by the time any instance method reads it.
    initFields();
    initAttribs();
  }
  
  /**
   * Set once by _getFields and never reset.
   */
  private static boolean init = false;
  
  /**
   * Asks the parent for its fields only on the first call, merges them once, and returns the same
   * stored array afterwards.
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
    // After _getFields has run, FIELDINFO already contains the parent's fields, so the parent
    // count is added only before that.
    return init ? (FIELDINFO).length : (FIELDINFO).length + super._getNumberOfFields();
  }
  
  /**
   * Callers receive the shared array, not a copy.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
