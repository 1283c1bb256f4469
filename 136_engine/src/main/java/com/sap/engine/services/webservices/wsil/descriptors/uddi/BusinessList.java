/*
 * Describes the businessList XML element. It carries the same three string attributes as
 * BusinessDetailExt, with operator and generic required and truncated optional. It also has one
 * businessInfos child that occurs exactly once. That child is typed here as a BusinessInfo array
 * rather than as a BusinessInfos object, so the list entries sit directly in this object.
 * Descriptor tables are built once in the static block, and _getFields merges the superclass
 * fields into FIELDINFO on its first call.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class BusinessList extends GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "businessList";
  }

  //*******************************ATTRIBUTES******************************
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs() {
    if ( ATTRIBUTEINFO != null ) return;
    // The index order fixes the order of entries that _getAttributes returns: operator at 0,
    // truncated at 1, generic at 2.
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

  //********************************FIELDS*********************************
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {
    if ( FIELDINFO != null ) return;
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "BusinessInfos";
    FIELDINFO[0].fieldLocalName = "businessInfos";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    // maxOccurs and minOccurs of 1 make businessInfos a single element, handled by the SINGLE
    // field below, even though its Java type is an array.
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // This array type name matches the return type of getBusinessInfos, the getter this descriptor
    // names for the field.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.BusinessInfo[]";
    FIELDINFO[0].typeLocalName = "businessInfos";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getBusinessInfos";
    FIELDINFO[0].setterMethod = "setBusinessInfos";
    FIELDINFO[0].checkMethod = "hasBusinessInfos";
    }

  public int _getModelType() { return 3; }

  // ATTRIBUTE FIELD _a_Operator
  private String _a_Operator;
  private boolean _a_hasOperator;
  /**
   * The presence flag is set even for a null value, so hasOperator reports that a set call
   * happened, not that a string exists.
   */
  public void setOperator(String _Operator) {
    _a_Operator =_Operator;
    _a_hasOperator = true;
  }
  /**
   * Only the flag goes back to false; the earlier value stays readable through getOperator, and
   * the parameter is ignored.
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

  // ATTRIBUTE FIELD _a_Truncated
  private String _a_Truncated;
  private boolean _a_hasTruncated;
  public void setTruncated(String _Truncated) {
    _a_Truncated =_Truncated;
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

  // ATTRIBUTE FIELD _a_Generic
  private String _a_Generic;
  private boolean _a_hasGeneric;
  public void setGeneric(String _Generic) {
    _a_Generic =_Generic;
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

  // SINGLE FIELD _f_BusinessInfos
  private BusinessInfo[] _f_BusinessInfos;
  /**
   * This field starts as null, unlike the multi fields in the sibling classes, so getBusinessInfos
   * returns null until a value is set. The array reference is kept as passed.
   */
  public void setBusinessInfos(BusinessInfo[] _BusinessInfos) {
    _f_BusinessInfos =_BusinessInfos;
  }
  public BusinessInfo[] getBusinessInfos() {
      return _f_BusinessInfos;
  }

   static {
   initFields();
   initAttribs();
   }

private static boolean init = false;
 /**
  * The first call replaces FIELDINFO with the merge of super._getFields() and the local table.
  * Later calls return that stored array itself, so every caller shares the same elements.
  */
 public synchronized FieldInfo[] _getFields() {
   if (!init) {
     FieldInfo[] supClassFields = super._getFields();
     FIELDINFO = (FieldInfo[])_insertFieldInfo(supClassFields,FIELDINFO);
     init = true;
   }
   return FIELDINFO;
 }

 public int _getNumberOfFields() { return FIELDINFO.length+ super._getNumberOfFields(); }
 public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
 public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }// end of BusinessList;
  }
