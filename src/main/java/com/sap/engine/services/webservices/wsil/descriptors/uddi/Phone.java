/*
 * Holds the phone element of the UDDI version 2 namespace: a string held as simple content plus an
 * optional useType attribute. The element table has one entry with an empty local name, whose
 * accessors are getSimpleContent and setSimpleContent. _getModelType returns 0 here, where the
 * other classes in this package shown here return 3. Both tables are built at class load, and
 * _getFields merges the superclass fields into the element table on its first call.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Phone extends GeneratedComplexType {
  
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
    return "phone";
  }

   private static AttributeInfo[] ATTRIBUTEINFO;

   private static synchronized void initAttribs() {
      if (ATTRIBUTEINFO != null) return;
      ATTRIBUTEINFO = new AttributeInfo[1];
      for(int i=0;i<ATTRIBUTEINFO.length;i++) ATTRIBUTEINFO[i] = new AttributeInfo();
      ATTRIBUTEINFO[0].fieldLocalName = "useType";
      ATTRIBUTEINFO[0].fieldUri = "";
      ATTRIBUTEINFO[0].fieldJavaName = "UseType";
      ATTRIBUTEINFO[0].typeName = "string";
      ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[0].defaultValue = null;
      // useType is optional, so an instance on which setUseType is never called keeps hasUseType
      // false.
      ATTRIBUTEINFO[0].required = false;
      ATTRIBUTEINFO[0].setterMethod = "setUseType";
      ATTRIBUTEINFO[0].getterMethod = "getUseType";
      ATTRIBUTEINFO[0].checkMethod = "hasUseType";
   }

   private static FieldInfo[] FIELDINFO;

   private static synchronized void initFields() {
      if (FIELDINFO != null) return;
      FIELDINFO = new FieldInfo[1];
      for(int i=0;i<FIELDINFO.length;i++) FIELDINFO[i] = new FieldInfo();
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "SimpleContent";
      // The entry has an empty local name and fieldModel 0, unlike the named child entries in the
      // sibling classes, which use 1.
      FIELDINFO[0].fieldLocalName = "";
      FIELDINFO[0].fieldModel = 0;
      FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
      FIELDINFO[0].isSoapArray = false;
      FIELDINFO[0].maxOccurs = 1;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      FIELDINFO[0].typeJavaName = "java.lang.String";
      FIELDINFO[0].typeLocalName = "string";
      FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[0].getterMethod = "getSimpleContent";
      FIELDINFO[0].setterMethod = "setSimpleContent";
      FIELDINFO[0].checkMethod = "hasSimpleContent";
   }

   public int _getModelType() {
      return 0;
   }

   private String _a_UseType; private boolean _a_hasUseType;

   /**
    * The flag is set even when the argument is null, so hasUseType reports that the setter ran,
    * not that a value exists.
    */
   public void setUseType ( String _UseType) {
      _a_UseType = _UseType; _a_hasUseType = true;
   }
   /**
    * Only resets the flag; the argument is unused and getUseType still returns the last stored
    * value.
    */
   public void clearUseType( String _UseType ) {
      _a_hasUseType = false;
   }
   public String getUseType() {
      return _a_UseType;
   }
   public boolean hasUseType() {
      return _a_hasUseType;
   }
   /**
    * Unlike the attribute, the content has no presence flag; it stays null until setSimpleContent
    * is called.
    */
   private String _f_SimpleContent;

   public void setSimpleContent ( String _SimpleContent) {
      _f_SimpleContent = _SimpleContent;
   }
   public String getSimpleContent() {
      return _f_SimpleContent;
   }

   static {
       initFields();
       initAttribs();
   }
   private static boolean init = false;
   /**
    * init is static, so after the first call on any instance FIELDINFO holds the merged array and
    * every later call returns it unchanged.
    */
   public synchronized FieldInfo[] _getFields() {
      if(!init) {
         FieldInfo[] _superfields = super._getFields();
         FIELDINFO = GeneratedComplexType._insertFieldInfo(_superfields, FIELDINFO);
         init = true;
      }
      return FIELDINFO;
   }
   public int _getNumberOfFields() {
      return FIELDINFO.length + super._getNumberOfFields();
   }
   public AttributeInfo[] _getAttributes() {
      return ATTRIBUTEINFO;
   }
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }

}
