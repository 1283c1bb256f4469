/*
 * Describes the RenewingType complex type of the WS-Trust 2005/02 namespace to the encoding layer:
 * its qualified name, a model code, no element fields of its own, and two optional boolean
 * attributes, Allow and OK. The static block builds the empty field table and the two attribute
 * descriptors when the class loads. The first call to _getFields merges the superclass's
 * descriptors into the static field table, and every instance then shares that array.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RenewingTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2005/02/trust";
  }

  public String _d_originalLocalName() {
    return "RenewingType";
  }

  private static AttributeInfo ATTRIBUTEINFO[];
  
  private static FieldInfo FIELDINFO[];
  
  private synchronized static void initAttribs() {
    
    if (ATTRIBUTEINFO != null) return;
    
    // Both descriptor objects are created before either is filled, so neither assignment below
    // meets a null slot.
    ATTRIBUTEINFO = new AttributeInfo[2];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    // Allow is unqualified (empty namespace), typed as XML Schema boolean and mapped to
    // java.lang.Boolean rather than the primitive.
    ATTRIBUTEINFO[0].fieldLocalName = "Allow";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Allow";
    ATTRIBUTEINFO[0].typeName = "boolean";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.Boolean";
    ATTRIBUTEINFO[0].defaultValue = null;
    // Not required and with no default value, so the attribute may be absent from the XML.
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setAllow";
    ATTRIBUTEINFO[0].getterMethod = "getAllow";
    ATTRIBUTEINFO[0].checkMethod = null;
  
    // OK has the same shape as Allow: an unqualified, optional boolean with no default, read and
    // written through getOK and setOK.
    ATTRIBUTEINFO[1].fieldLocalName = "OK";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "OK";
    ATTRIBUTEINFO[1].typeName = "boolean";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.Boolean";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setOK";
    ATTRIBUTEINFO[1].getterMethod = "getOK";
    ATTRIBUTEINFO[1].checkMethod = null;
  
  }
  
  private synchronized static void initFields() {
    
    if (FIELDINFO != null) return;
  
    // The content model has no child elements, so the local field table is empty and only
    // superclass fields can appear after the merge.
    FIELDINFO = new FieldInfo[0];

  }

  public int _getModelType() {
    return 3;
  }

  static {
    initFields();
    // Fills the empty field table first, then the two attribute descriptors, both at class load.
    initAttribs();
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // On the first call the merged array replaces the empty FIELDINFO; afterwards it is returned
    // unchanged.
    if (!init) {
      //required fields from superclass
      FieldInfo classFields[] = super._getFields();
      //plus subclass fields
      FIELDINFO = _insertFieldInfo(classFields, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // While FIELDINFO is still the empty local table this is 0 plus the superclass count.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {

    // Always 2 here: Allow and OK.
    return ATTRIBUTEINFO.length;
  }

}
