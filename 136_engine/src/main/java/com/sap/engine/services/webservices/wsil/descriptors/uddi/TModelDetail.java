/*
 * Describes the UDDI v2 tModelDetail element and holds one instance's data: three string
 * attributes (operator, truncated, generic) and a repeated tModel child kept as a TModel array.
 * Static tables list each attribute and field with its XML name, type and accessor method names,
 * and the static initializer fills them when the class loads. On its first call, _getFields merges
 * the superclass's field metadata into this class's table and caches the result.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TModelDetail extends GeneratedComplexType {

  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "tModelDetail"; }

  /**
   * Attribute metadata in the order operator, truncated, generic, built once by initAttribs and
   * shared by all instances.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    // This guard turns repeat calls into no-ops, so the table is built only once.
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[3];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "operator";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Operator";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // Operator and generic are required and truncated is optional; all three map to
    // java.lang.String, even though truncated names a type in the UDDI namespace.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setOperator";
    ATTRIBUTEINFO[0].getterMethod = "getOperator";
    ATTRIBUTEINFO[0].checkMethod = "hasOperator";
    ATTRIBUTEINFO[1].fieldLocalName = "truncated";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Truncated";
    ATTRIBUTEINFO[1].typeName = "truncated";
    ATTRIBUTEINFO[1].typeUri = "urn:uddi-org:api_v2";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setTruncated";
    ATTRIBUTEINFO[1].getterMethod = "getTruncated";
    ATTRIBUTEINFO[1].checkMethod = "hasTruncated";
    ATTRIBUTEINFO[2].fieldLocalName = "generic";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Generic";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = true;
    ATTRIBUTEINFO[2].setterMethod = "setGeneric";
    ATTRIBUTEINFO[2].getterMethod = "getGeneric";
    ATTRIBUTEINFO[2].checkMethod = "hasGeneric";
  }

  /**
   * Child-element metadata that starts with this class's single entry and is replaced by the
   * merged table inside _getFields.
   */
  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "TModel";
    FIELDINFO[0].fieldLocalName = "tModel";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    // With minOccurs 1 and maxOccurs Integer.MAX_VALUE, tModel must appear at least once and may
    // repeat without bound, which is why the Java field is an array.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.TModel";
    FIELDINFO[0].typeLocalName = "tModel";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getTModel";
    FIELDINFO[0].setterMethod = "setTModel";
    FIELDINFO[0].checkMethod = "hasTModel";
    }

  public int _getModelType() {
    return 3;
  }

  private String _a_Operator;
  private boolean _a_hasOperator;

  /**
   * Stores the value and raises the presence flag, so even setOperator(null) makes hasOperator
   * return true.
   */
  public void setOperator(String _Operator) {
    _a_Operator = _Operator;
    _a_hasOperator = true;
  }

  /**
   * The argument is ignored and the stored value is kept; only hasOperator turns false, so
   * getOperator still returns the last value set.
   */
  public void clearOperator(String _Operator) {
    _a_hasOperator = false;
  }

  public String getOperator() {
    return _a_Operator;
  }

  public boolean hasOperator() {
    return _a_hasOperator;
  }

  private String _a_Truncated;
  private boolean _a_hasTruncated;

  public void setTruncated(String _Truncated) {
    _a_Truncated = _Truncated;
    _a_hasTruncated = true;
  }

  public void clearTruncated(String _Truncated) {
    _a_hasTruncated = false;
  }

  public String getTruncated() {
    return _a_Truncated;
  }

  public boolean hasTruncated() {
    return _a_hasTruncated;
  }

  private String _a_Generic;
  private boolean _a_hasGeneric;

  public void setGeneric(String _Generic) {
    _a_Generic = _Generic;
    _a_hasGeneric = true;
  }

  public void clearGeneric(String _Generic) {
    _a_hasGeneric = false;
  }

  public String getGeneric() {
    return _a_Generic;
  }

  public boolean hasGeneric() {
    return _a_hasGeneric;
  }

  /**
   * Starts as an empty array, so getTModel returns non-null before any set; setTModel stores the
   * given reference as is, null included.
   */
  private TModel[] _f_TModel = new TModel[0];

  public void setTModel(TModel[] _TModel) {
    _f_TModel = _TModel;
  }

  public TModel[] getTModel() {
    return _f_TModel;
  }

  /**
   * The flag is static, so the first _getFields call from any instance does the merge and later
   * calls return the cached table.
   */
  private static boolean init = false;
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] _f = super._getFields();
      FIELDINFO = (FieldInfo[]) _insertFieldInfo(_f, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // Adds this table's current length to the superclass count, whether or not the merge in
    // _getFields has already run.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  static {
    // Runs at class load, so both tables are non-null before any instance method reads their
    // length.
    initFields();
    initAttribs();
    }
}
