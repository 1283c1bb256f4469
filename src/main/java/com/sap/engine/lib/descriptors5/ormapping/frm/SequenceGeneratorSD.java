/*
 * Holds static schema metadata for the sequence-generator element of the persistence ORM
 * namespace, which has no child fields of its own and four attributes: a required name and
 * optional sequence-name, initial-value and allocation-size. Class loading fills both arrays once.
 * The first _getFields call merges the superclass's fields into FIELDINFO, and the count and
 * attribute accessors read these same arrays.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SequenceGeneratorSD extends GeneratedComplexType {
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/persistence/orm";
  }
  public String _d_originalLocalName() {
    return "sequence-generator";
  }
  
  static {
    // Fields are set up before attributes, and the null guards in both methods make any repeat
    // call a no-op.
    initFields();
    initAttribs();
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null)
      return;
    // The array length, 4, is what _getNumberOfAttributes returns, and the index order is the
    // order in which _getAttributes hands the attributes out.
    ATTRIBUTEINFO = new AttributeInfo[4];
    // All four slots get an object before any property is set; each assignment below writes into
    // one of these instances.
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[3] = new AttributeInfo();
    
    // The attribute name is the only one with required set to true.
    ATTRIBUTEINFO[0].fieldLocalName = "name";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Name";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setName";
    ATTRIBUTEINFO[0].getterMethod = "getName";
    ATTRIBUTEINFO[0].checkMethod = null;
    
    // Like every attribute here, it has an empty fieldUri and no default value, so an absent
    // attribute leaves nothing to substitute.
    ATTRIBUTEINFO[1].fieldLocalName = "sequence-name";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "SequenceName";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setSequenceName";
    ATTRIBUTEINFO[1].getterMethod = "getSequenceName";
    ATTRIBUTEINFO[1].checkMethod = null;

    // The schema type is int, but the Java type is the wrapper java.lang.Integer, so the Java side
    // can hold null when this optional attribute is absent.
    ATTRIBUTEINFO[2].fieldLocalName = "initial-value";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "InitialValue";
    ATTRIBUTEINFO[2].typeName = "int";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.Integer";
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setInitialValue";
    ATTRIBUTEINFO[2].getterMethod = "getInitialValue";
    ATTRIBUTEINFO[2].checkMethod = null;

    // It follows the same mapping as initial-value: an optional XML int held as a
    // java.lang.Integer through its own setter and getter.
    ATTRIBUTEINFO[3].fieldLocalName = "allocation-size";
    ATTRIBUTEINFO[3].fieldUri = "";
    ATTRIBUTEINFO[3].fieldJavaName = "AllocationSize";
    ATTRIBUTEINFO[3].typeName = "int";
    ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[3].typeJavaName = "java.lang.Integer";
    ATTRIBUTEINFO[3].defaultValue = null;
    ATTRIBUTEINFO[3].required = false;
    ATTRIBUTEINFO[3].setterMethod = "setAllocationSize";
    ATTRIBUTEINFO[3].getterMethod = "getAllocationSize";
    ATTRIBUTEINFO[3].checkMethod = null;
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null)
      return;
    FIELDINFO = new FieldInfo[0];
  }

  public int _getModelType() {
    return 3;
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    if (init == false) {
      FieldInfo[] fieldInfo = super._getFields();
      // The merged array replaces FIELDINFO, and the static init flag keeps the superclass entries
      // from being inserted again on later calls.
      FIELDINFO = _insertFieldInfo(fieldInfo, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // FIELDINFO starts empty, so until the merge this returns only the superclass count, for
    // example 0 + 2 = 2.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
