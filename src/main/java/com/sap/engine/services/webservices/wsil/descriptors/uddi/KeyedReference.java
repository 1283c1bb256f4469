/*
 * Holds the keyedReference element of the UDDI version 2 namespace, which carries three string
 * attributes (keyName, tModelKey and keyValue) and no child elements. Static descriptor tables,
 * built once when the class loads, give each attribute's XML name, type, required flag and the
 * names of its setter, getter and has methods. Each attribute value is stored with a presence flag
 * that its setter sets. The element table starts empty, and on its first call _getFields replaces
 * it with the result of merging in the superclass fields.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class KeyedReference extends GeneratedComplexType {
  
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
    return "keyedReference";
  }

   private static AttributeInfo[] ATTRIBUTEINFO;

   private static synchronized void initAttribs() {
      if (ATTRIBUTEINFO != null) return;
      // Index order is 0 keyName, 1 tModelKey, 2 keyValue; the assignments below rely on this
      // order.
      ATTRIBUTEINFO = new AttributeInfo[3];
      for(int i=0;i<ATTRIBUTEINFO.length;i++) ATTRIBUTEINFO[i] = new AttributeInfo();
      ATTRIBUTEINFO[0].fieldLocalName = "keyName";
      ATTRIBUTEINFO[0].fieldUri = "";
      ATTRIBUTEINFO[0].fieldJavaName = "KeyName";
      ATTRIBUTEINFO[0].typeName = "string";
      ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[0].defaultValue = null;
      // Only keyValue (index 2) is required; keyName and tModelKey are optional.
      ATTRIBUTEINFO[0].required = false;
      ATTRIBUTEINFO[0].setterMethod = "setKeyName";
      ATTRIBUTEINFO[0].getterMethod = "getKeyName";
      ATTRIBUTEINFO[0].checkMethod = "hasKeyName";
      ATTRIBUTEINFO[1].fieldLocalName = "tModelKey";
      ATTRIBUTEINFO[1].fieldUri = "";
      ATTRIBUTEINFO[1].fieldJavaName = "TModelKey";
      // tModelKey's type is named in the UDDI namespace rather than XML Schema, but the value is
      // still held as java.lang.String.
      ATTRIBUTEINFO[1].typeName = "tModelKey";
      ATTRIBUTEINFO[1].typeUri = "urn:uddi-org:api_v2";
      ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[1].defaultValue = null;
      ATTRIBUTEINFO[1].required = false;
      ATTRIBUTEINFO[1].setterMethod = "setTModelKey";
      ATTRIBUTEINFO[1].getterMethod = "getTModelKey";
      ATTRIBUTEINFO[1].checkMethod = "hasTModelKey";
      ATTRIBUTEINFO[2].fieldLocalName = "keyValue";
      ATTRIBUTEINFO[2].fieldUri = "";
      ATTRIBUTEINFO[2].fieldJavaName = "KeyValue";
      ATTRIBUTEINFO[2].typeName = "string";
      ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[2].defaultValue = null;
      ATTRIBUTEINFO[2].required = true;
      ATTRIBUTEINFO[2].setterMethod = "setKeyValue";
      ATTRIBUTEINFO[2].getterMethod = "getKeyValue";
      ATTRIBUTEINFO[2].checkMethod = "hasKeyValue";
   }

   private static FieldInfo[] FIELDINFO;

   private static synchronized void initFields() {
      if (FIELDINFO != null) return;
      // Zero-length, so the loop below runs no iterations. The table must still be non-null
      // because _getNumberOfFields and the merge read it.
      FIELDINFO = new FieldInfo[0];
      for(int i=0;i<FIELDINFO.length;i++) FIELDINFO[i] = new FieldInfo();
   }

   public int _getModelType() {
      return 3;
   }

   /**
    * setKeyName(null) stores null but sets the flag, so hasKeyName returns true; only clearKeyName
    * makes it false.
    */
   private String _a_KeyName; private boolean _a_hasKeyName;

   public void setKeyName ( String _KeyName) {
      _a_KeyName = _KeyName; _a_hasKeyName = true;
   }
   /**
    * Ignores its argument and leaves the stored string in place; only hasKeyName changes.
    */
   public void clearKeyName( String _KeyName ) {
      _a_hasKeyName = false;
   }
   public String getKeyName() {
      return _a_KeyName;
   }
   public boolean hasKeyName() {
      return _a_hasKeyName;
   }
   private String _a_TModelKey; private boolean _a_hasTModelKey;

   public void setTModelKey ( String _TModelKey) {
      _a_TModelKey = _TModelKey; _a_hasTModelKey = true;
   }
   public void clearTModelKey( String _TModelKey ) {
      _a_hasTModelKey = false;
   }
   public String getTModelKey() {
      return _a_TModelKey;
   }
   public boolean hasTModelKey() {
      return _a_hasTModelKey;
   }
   private String _a_KeyValue; private boolean _a_hasKeyValue;

   /**
    * keyValue is the only required attribute, so hasKeyValue is the flag that shows whether a
    * required value has been supplied.
    */
   public void setKeyValue ( String _KeyValue) {
      _a_KeyValue = _KeyValue; _a_hasKeyValue = true;
   }
   public void clearKeyValue( String _KeyValue ) {
      _a_hasKeyValue = false;
   }
   public String getKeyValue() {
      return _a_KeyValue;
   }
   public boolean hasKeyValue() {
      return _a_hasKeyValue;
   }

   static {
       initFields();
       initAttribs();
   }
   private static boolean init = false;
   /**
    * init is static, so the merge runs once for the class. The flag is set only after FIELDINFO is
    * replaced, so an exception from the superclass or the merge leaves it false for a retry.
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
      // Returns the shared static array itself, so changes made through it are seen by every
      // instance.
      return ATTRIBUTEINFO;
   }
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }

}
