/*
 * Defines the schema metadata for true-falseType in the j2ee namespace. It builds on the boolean
 * type in XsdBooleanTypeSD and adds one optional id attribute but no fields of its own. The static
 * block creates the attribute table and an empty field table before any instance exists.
 * _getFields merges in the parent's fields once, guarded by the static init flag.
 * _getNumberOfFields reports the total both before and after that merge.
 */
package com.sap.engine.lib.descriptors.j2ee.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class TrueFalseTypeSD extends XsdBooleanTypeSD {
  
  public TrueFalseTypeSD() {
  }
  
  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/j2ee";
  }
  
  public String _d_originalLocalName() {
    return "true-falseType";
  }
  
  /**
   * Created once by initAttribs; all instances share the same entries.
   */
  private static AttributeInfo[] ATTRIBUTEINFO = null;
  
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[1];
    
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "id";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    // The id attribute uses the XML Schema ID type but is held in Java as a String.
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
    
  }
  
  private static FieldInfo[] FIELDINFO = null;
  
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    // No own fields; the boolean content's fields come from the parent type.
    FIELDINFO = new FieldInfo[0];
    
  }
  static {
    initFields();
    initAttribs();
  }
  public int _getModelType() {
    return 0;
  }
  /**
   * Static flag showing that FIELDINFO now also holds the parent's fields.
   */
  private static boolean init = false;
  
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      // The parent's list is read only on the first call; later calls skip this branch.
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  
  public int _getNumberOfFields() {
    // With 0 own fields, the total before the merge is simply the parent's count.
    return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
  }
  
  public AttributeInfo[] _getAttributes() {
    // Returns the static array directly, not a copy.
    return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
  
}
