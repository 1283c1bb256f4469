/*
 * Describes the businessDetailExt XML element for a serializer that works from descriptor tables.
 * Static AttributeInfo and FieldInfo tables list three string attributes (operator, truncated,
 * generic) and one repeated businessEntityExt child. For each entry they name the getter, setter
 * and has- methods that go with it. The static block builds both tables once when the class loads,
 * and the first _getFields call then merges the superclass field descriptors into FIELDINFO
 * through _insertFieldInfo. Each attribute keeps its value beside a presence flag, so an attribute
 * set to null can be told apart from one never set.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class BusinessDetailExt extends GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "businessDetailExt";
  }

  //*******************************ATTRIBUTES******************************
  private static AttributeInfo[] ATTRIBUTEINFO;
  /**
   * The null check turns repeated calls into no-ops, and the synchronized modifier stops two
   * threads from building the table at once. Entries 0 and 2 are required. Entry 1 (truncated) is
   * optional and typed by the urn:uddi-org:api_v2 namespace's own truncated type, yet it is still
   * held as a Java String.
   */
  private static synchronized void initAttribs() {
    if ( ATTRIBUTEINFO != null ) return;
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
  /**
   * The single child entry has minOccurs 1 and maxOccurs Integer.MAX_VALUE, so at least one
   * businessEntityExt must appear and there is no upper limit. That is why the Java side holds it
   * as an array.
   */
  private static synchronized void initFields() {
    if ( FIELDINFO != null ) return;
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "BusinessEntityExt";
    FIELDINFO[0].fieldLocalName = "businessEntityExt";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.BusinessEntityExt";
    FIELDINFO[0].typeLocalName = "businessEntityExt";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getBusinessEntityExt";
    FIELDINFO[0].setterMethod = "setBusinessEntityExt";
    FIELDINFO[0].checkMethod = "hasBusinessEntityExt";
    }

  public int _getModelType() { return 3; }

  // ATTRIBUTE FIELD _a_Operator
  private String _a_Operator;
  private boolean _a_hasOperator;
  /**
   * Setting marks the attribute present even when the value is null, so hasOperator reports the
   * flag and not whether the string is non-null.
   */
  public void setOperator(String _Operator) {
    _a_Operator =_Operator;
    _a_hasOperator = true;
  }
  /**
   * Only the presence flag is reset; the stored string remains and getOperator still returns it,
   * and the argument is not read.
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

  // MULTI FIELD _f_BusinessEntityExt

  private BusinessEntityExt[] _f_BusinessEntityExt = new BusinessEntityExt[0] ;
  /**
   * The array reference is stored as passed, so later changes to the caller's array show through
   * getBusinessEntityExt. The field starts as an empty array, so the getter returns an empty array
   * rather than null until a setter call passes null.
   */
  public void setBusinessEntityExt(BusinessEntityExt[] _BusinessEntityExt) {
    _f_BusinessEntityExt  =_BusinessEntityExt;
  }
  public BusinessEntityExt[] getBusinessEntityExt() {
      return _f_BusinessEntityExt ;
  }

   static {
   // Fills both static tables at class load, so _getAttributes, _getNumberOfAttributes and
   // _getFields find them already built.
   initFields();
   initAttribs();
   }

/**
 * Records whether FIELDINFO has already been merged with the superclass descriptors; without it,
 * each _getFields call would merge them again.
 */
private static boolean init = false;
 public synchronized FieldInfo[] _getFields() {
   if (!init) {
     // After this merge, FIELDINFO holds the array returned by _insertFieldInfo in place of the
     // one-entry table built in initFields.
     FieldInfo[] supClassFields = super._getFields();
     FIELDINFO = (FieldInfo[])_insertFieldInfo(supClassFields,FIELDINFO);
     init = true;
   }
   return FIELDINFO;
 }

 /**
  * Computed from FIELDINFO's current length plus the superclass count each time it is called.
  */
 public int _getNumberOfFields() { return FIELDINFO.length+ super._getNumberOfFields(); }
 public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
 public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }// end of BusinessDetailExt;
  }
