/*
 * Holds the relatedBusinessInfos element of the UDDI version 2 namespace, which has no attributes
 * and one repeatable child element, relatedBusinessInfo, stored as an array. Static descriptor
 * tables, built when the class loads, describe that child's XML name, type, occurrence limits and
 * accessor names. _getFields merges the superclass fields into the element table on its first
 * call.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RelatedBusinessInfos extends GeneratedComplexType {
  
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }
  public String _d_originalLocalName() {
    return "relatedBusinessInfos";
  }

   private static AttributeInfo[] ATTRIBUTEINFO;

   private static synchronized void initAttribs() {
      if (ATTRIBUTEINFO != null) return;
      // Empty but non-null, so _getAttributes returns an empty array and _getNumberOfAttributes
      // returns 0 rather than failing.
      ATTRIBUTEINFO = new AttributeInfo[0];
   }

   private static FieldInfo[] FIELDINFO;

   private static synchronized void initFields() {
      if (FIELDINFO != null) return;
      FIELDINFO = new FieldInfo[1];
      for(int i=0;i<FIELDINFO.length;i++) FIELDINFO[i] = new FieldInfo();
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "RelatedBusinessInfo";
      FIELDINFO[0].fieldLocalName = "relatedBusinessInfo";
      FIELDINFO[0].fieldModel = 1;
      FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
      FIELDINFO[0].isSoapArray = false;
      // maxOccurs is Integer.MAX_VALUE and minOccurs is 0, so the element may be absent or repeat
      // without a practical limit. The Java field is therefore an array, while typeJavaName names
      // the single item type.
      FIELDINFO[0].maxOccurs = 2147483647;
      FIELDINFO[0].minOccurs = 0;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.RelatedBusinessInfo";
      FIELDINFO[0].typeLocalName = "relatedBusinessInfo";
      FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
      FIELDINFO[0].getterMethod = "getRelatedBusinessInfo";
      FIELDINFO[0].setterMethod = "setRelatedBusinessInfo";
      FIELDINFO[0].checkMethod = "hasRelatedBusinessInfo";
   }

   public int _getModelType() {
      return 3;
   }

   /**
    * Starts as an empty array, so a new instance reports zero related entries instead of null; the
    * setter can still replace it with null.
    */
   private RelatedBusinessInfo[] _f_RelatedBusinessInfo = new RelatedBusinessInfo[0];

   public void setRelatedBusinessInfo ( RelatedBusinessInfo[] _RelatedBusinessInfo) {
      _f_RelatedBusinessInfo = _RelatedBusinessInfo;
   }
   public RelatedBusinessInfo[] getRelatedBusinessInfo() {
      return _f_RelatedBusinessInfo;
   }

   static {
       initFields();
       initAttribs();
   }
   private static boolean init = false;
   /**
    * init is static, so once any instance has run the merge, every later call on any instance
    * returns the stored merged array.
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
