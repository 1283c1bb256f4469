/*
 * Holds the registeredInfo element of the UDDI version 2 namespace. It has three string attributes
 * (operator, truncated, generic) and two array-valued child elements (businessInfos, tModelInfos).
 * Static descriptor tables give each property's XML name, type and accessor method names. The
 * static initializer fills both tables once when the class loads. On its first call, _getFields
 * replaces the element table with one merged with the superclass's fields, and from then on
 * _getNumberOfFields stops adding the superclass count. Each attribute value is kept with a
 * presence flag, so a has check can tell an unset attribute from one set to null.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RegisteredInfo extends GeneratedComplexType {
  
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
    return "registeredInfo";
  }

   /**
    * Attribute descriptor table, built once by initAttribs, in index order 0 operator, 1
    * truncated, 2 generic.
    */
   private static AttributeInfo[] ATTRIBUTEINFO;

   /**
    * Synchronized on the class and guarded by a null check, so a second call returns at once and
    * the table is never rebuilt.
    */
   private static synchronized void initAttribs() {
      if (ATTRIBUTEINFO != null) return;
      ATTRIBUTEINFO = new AttributeInfo[3];
      // Every slot must be filled before the assignments below, which dereference each entry by
      // index.
      for(int i=0;i<ATTRIBUTEINFO.length;i++) ATTRIBUTEINFO[i] = new AttributeInfo();
      ATTRIBUTEINFO[0].fieldLocalName = "operator";
      ATTRIBUTEINFO[0].fieldUri = "";
      ATTRIBUTEINFO[0].fieldJavaName = "Operator";
      ATTRIBUTEINFO[0].typeName = "string";
      ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[0].defaultValue = null;
      // operator and generic (index 2) are marked required; truncated (index 1) is optional.
      ATTRIBUTEINFO[0].required = true;
      ATTRIBUTEINFO[0].setterMethod = "setOperator";
      ATTRIBUTEINFO[0].getterMethod = "getOperator";
      ATTRIBUTEINFO[0].checkMethod = "hasOperator";
      ATTRIBUTEINFO[1].fieldLocalName = "truncated";
      ATTRIBUTEINFO[1].fieldUri = "";
      ATTRIBUTEINFO[1].fieldJavaName = "Truncated";
      // Unlike the other two attributes, truncated's type is named in the UDDI namespace rather
      // than XML Schema, yet it still maps to java.lang.String.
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
    * Element descriptor table; it holds this class's two entries until the first _getFields call
    * replaces it with the merged array.
    */
   private static FieldInfo[] FIELDINFO;

   private static synchronized void initFields() {
      if (FIELDINFO != null) return;
      FIELDINFO = new FieldInfo[2];
      for(int i=0;i<FIELDINFO.length;i++) FIELDINFO[i] = new FieldInfo();
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "BusinessInfos";
      FIELDINFO[0].fieldLocalName = "businessInfos";
      FIELDINFO[0].fieldModel = 1;
      FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
      FIELDINFO[0].isSoapArray = false;
      // minOccurs and maxOccurs are both 1, so each element appears exactly once, even though the
      // Java type of each is an array (BusinessInfo[] and TModelInfo[]).
      FIELDINFO[0].maxOccurs = 1;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.BusinessInfo[]";
      FIELDINFO[0].typeLocalName = "businessInfos";
      FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
      FIELDINFO[0].getterMethod = "getBusinessInfos";
      FIELDINFO[0].setterMethod = "setBusinessInfos";
      FIELDINFO[0].checkMethod = "hasBusinessInfos";
      FIELDINFO[1].defaultValue = null;
      FIELDINFO[1].fieldJavaName = "TModelInfos";
      FIELDINFO[1].fieldLocalName = "tModelInfos";
      FIELDINFO[1].fieldModel = 1;
      FIELDINFO[1].fieldUri = "urn:uddi-org:api_v2";
      FIELDINFO[1].isSoapArray = false;
      FIELDINFO[1].maxOccurs = 1;
      FIELDINFO[1].minOccurs = 1;
      FIELDINFO[1].nillable = false;
      FIELDINFO[1].soapArrayDimensions = 0;
      FIELDINFO[1].soapArrayItemTypeJavaName = null;
      FIELDINFO[1].soapArrayItemTypeLocalName = null;
      FIELDINFO[1].soapArrayItemTypeUri = null;
      FIELDINFO[1].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.TModelInfo[]";
      FIELDINFO[1].typeLocalName = "tModelInfos";
      FIELDINFO[1].typeUri = "urn:uddi-org:api_v2";
      FIELDINFO[1].getterMethod = "getTModelInfos";
      FIELDINFO[1].setterMethod = "setTModelInfos";
      FIELDINFO[1].checkMethod = "hasTModelInfos";
   }

   public int _getModelType() {
      return 3;
   }

   /**
    * The setter sets both the value and the flag, so setOperator(null) still makes hasOperator
    * return true.
    */
   private String _a_Operator; private boolean _a_hasOperator;

   public void setOperator ( String _Operator) {
      _a_Operator = _Operator; _a_hasOperator = true;
   }
   /**
    * Only resets the flag: the argument is unused and the stored value stays, so getOperator keeps
    * returning it afterwards.
    */
   public void clearOperator( String _Operator ) {
      _a_hasOperator = false;
   }
   public String getOperator() {
      return _a_Operator;
   }
   public boolean hasOperator() {
      return _a_hasOperator;
   }
   private String _a_Truncated; private boolean _a_hasTruncated;

   public void setTruncated ( String _Truncated) {
      _a_Truncated = _Truncated; _a_hasTruncated = true;
   }
   public void clearTruncated( String _Truncated ) {
      _a_hasTruncated = false;
   }
   public String getTruncated() {
      return _a_Truncated;
   }
   public boolean hasTruncated() {
      return _a_hasTruncated;
   }
   private String _a_Generic; private boolean _a_hasGeneric;

   public void setGeneric ( String _Generic) {
      _a_Generic = _Generic; _a_hasGeneric = true;
   }
   public void clearGeneric( String _Generic ) {
      _a_hasGeneric = false;
   }
   public String getGeneric() {
      return _a_Generic;
   }
   public boolean hasGeneric() {
      return _a_hasGeneric;
   }
   /**
    * Child elements have no presence flag; each array stays null until its setter is called.
    */
   private BusinessInfo[] _f_BusinessInfos;

   public void setBusinessInfos ( BusinessInfo[] _BusinessInfos) {
      _f_BusinessInfos = _BusinessInfos;
   }
   public BusinessInfo[] getBusinessInfos() {
      return _f_BusinessInfos;
   }
   private TModelInfo[] _f_TModelInfos;

   public void setTModelInfos ( TModelInfo[] _TModelInfos) {
      _f_TModelInfos = _TModelInfos;
   }
   public TModelInfo[] getTModelInfos() {
      return _f_TModelInfos;
   }

   static {
       // Runs at class load, before any instance exists, so both tables are populated before any
       // accessor reads them.
       initFields();
       initAttribs();
   }
   /**
    * Static, so the merge with the superclass fields happens once for the class, not once per
    * instance.
    */
   private static boolean init = false;
   public synchronized FieldInfo[] _getFields() {
      // The method's instance lock would not serialize calls on different instances; the class
      // lock also guards the static init flag and FIELDINFO, which _getNumberOfFields reads under
      // the same lock.
      synchronized (RegisteredInfo.class) {
      if(!init) {
         FieldInfo[] _superfields = super._getFields();
         // init is set only after this assignment, so if super._getFields or the merge throws,
         // init stays false and the next call retries from the original two-entry table.
         FIELDINFO = GeneratedComplexType._insertFieldInfo(_superfields, FIELDINFO);
         init = true;
      }
      return FIELDINFO;
      }
   }
   public int _getNumberOfFields() {
      // Once _getFields has run, FIELDINFO already includes the superclass fields.
      synchronized (RegisteredInfo.class) {
      if (init) return FIELDINFO.length;
      // Before the merge this sums the counts, for example 2 local fields plus whatever the
      // superclass reports.
      return FIELDINFO.length + super._getNumberOfFields();
      }
   }
   public AttributeInfo[] _getAttributes() {
      // Returns the shared static array itself, so changes made through it are seen by every
      // instance.
      return ATTRIBUTEINFO;
   }
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }

}
