/*
 * Maps the ManifestType type of the XML Signature namespace to a bean: one optional Id attribute
 * and one repeated Reference element. The static block fills both descriptor arrays once at class
 * load. Later, _getFields replaces FIELDINFO with the array that _insertFieldInfo builds from the
 * superclass descriptors and this one.
 */
package com.sap.engine.services.wssec.types._mapping.dsig;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ManifestTypeSD extends GeneratedComplexType{
  private static AttributeInfo[] ATTRIBUTEINFO;
  /**
   * Static, so it is shared by all instances and reassigned by the first _getFields call.
   */
  private static FieldInfo[] FIELDINFO;
  public int _getModelType(){ return 3;}
  public String _d_originalUri(){ return "http://www.w3.org/2000/09/xmldsig#";}
  public String _d_originalLocalName(){ return "ManifestType";}
  private static synchronized void initAttribs(){
    if(ATTRIBUTEINFO!=null){ return;}
    // Id is typed as schema ID but carried as a plain String; required is false and no check
    // method is named, so only setId and getId are referenced.
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO [0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "Id";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
  }
  private static synchronized void initFields(){
    if(FIELDINFO!=null){ return;}
    FIELDINFO = new FieldInfo[1];
    FIELDINFO [0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Reference";
    FIELDINFO[0].fieldLocalName = "Reference";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].isSoapArray = false;
    // Integer.MAX_VALUE acts as no upper bound, which is why typeJavaName is the array
    // ReferenceType[]. minOccurs 1 still asks for at least one Reference.
    FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.dsig.ReferenceType[]";
    FIELDINFO[0].typeLocalName = "ReferenceType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].getterMethod = "getReference";
    FIELDINFO[0].setterMethod = "setReference";
    // No isSet check method is given for this field; only the getter and setter names are set.
    FIELDINFO[0].checkMethod = null;
  }
  private static boolean init = false;
  static {
    initFields();
    initAttribs();
  }
  /**
   * Merges the superclass fields into FIELDINFO once, on first call, under the class lock.
   */
  public FieldInfo[] _getFields(){
    synchronized (ManifestTypeSD.class) {
      if (init == false) {
        FieldInfo[] superinfo = super._getFields();
        FIELDINFO = _insertFieldInfo(superinfo, FIELDINFO);
        init = true;
      }
      return FIELDINFO;
    }
  }
  /**
   * With the single Reference descriptor and a superclass count of n, this returns 1 + n.
   * Attributes, by contrast, are never combined with the superclass.
   */
  public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); }
  public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;}
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
