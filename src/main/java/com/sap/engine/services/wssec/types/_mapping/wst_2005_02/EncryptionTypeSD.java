/*
 * Holds the serialization metadata for the XML complex type EncryptionType in the 2005/02 trust
 * namespace. Its single field is a DOM Element, reached through get_any and set_any. The static
 * initializer fills the field and attribute tables once. On the first _getFields call, the
 * superclass fields are merged in through _insertFieldInfo and the merged array replaces the
 * table. The type declares no attributes.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EncryptionTypeSD extends GeneratedComplexType {

   public EncryptionTypeSD() {
   }

   public String _d_originalUri() {
      return "http://schemas.xmlsoap.org/ws/2005/02/trust";
   }

   public String _d_originalLocalName() {
      return "EncryptionType";
   }

  private static AttributeInfo[] ATTRIBUTEINFO;
  /**
   * The null check means only the first call creates the empty attribute array.
   */
  private static synchronized void initAttribs(){
    if (ATTRIBUTEINFO == null) {
      ATTRIBUTEINFO = new AttributeInfo[0];
    }
  }

   private static FieldInfo[] FIELDINFO;
   private static synchronized void initFields(){
     // A repeated call returns here, leaving the table untouched, including after _getFields has
     // merged it.
     if (FIELDINFO != null) {
       return;
     } 
     FIELDINFO = new FieldInfo[1];
           FIELDINFO[0] = new FieldInfo();
           FIELDINFO[0].defaultValue = null;
           FIELDINFO[0].fieldJavaName = "_any";
           FIELDINFO[0].fieldLocalName = "";
           FIELDINFO[0].fieldModel = 5;
           FIELDINFO[0].fieldUri = "";
           FIELDINFO[0].isSoapArray = false;
           // Both occurrence bounds are 1 and nillable is false, so exactly one non-nil element is
           // described.
           FIELDINFO[0].maxOccurs = 1;
           FIELDINFO[0].minOccurs = 1;
           FIELDINFO[0].nillable = false;
           FIELDINFO[0].soapArrayDimensions = 0;
           FIELDINFO[0].soapArrayItemTypeJavaName = null;
           FIELDINFO[0].soapArrayItemTypeLocalName = null;
           FIELDINFO[0].soapArrayItemTypeUri = null;
           FIELDINFO[0].typeJavaName = "org.w3c.dom.Element";
           FIELDINFO[0].typeLocalName = "anyType";
           FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
           FIELDINFO[0].getterMethod = "get_any";
           FIELDINFO[0].setterMethod = "set_any";
           FIELDINFO[0].checkMethod = null;
   }

   static {
     // Runs at class load, so both tables are ready before any instance exists.
     initFields();
     initAttribs();
   }
   public int _getModelType() {
      return 3;
   }

   private static boolean init = false;

   public synchronized FieldInfo[] _getFields() {
     // The first call reads the parent's fields and swaps FIELDINFO for the result of
     // _insertFieldInfo. The static flag then skips the merge on every later call, whatever the
     // instance.
     if (!init) {
       FieldInfo[] parent = super._getFields();
       FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
       init = true;
     }
     return FIELDINFO;
   }

   public int _getNumberOfFields() {
      return FIELDINFO.length + super._getNumberOfFields();
   }
    public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
    /**
     * The count is always 0, because ATTRIBUTEINFO is only ever set to an empty array.
     */
    public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
