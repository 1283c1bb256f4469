/*
 * Maps an element with one optional, nillable child of type PropertyListInner onto a Java object,
 * extending PropertiesType. Class-wide descriptor arrays are built once by the static block. The
 * first _getFields call merges the parent's descriptors into FIELDINFO for all instances. Each
 * instance stores the child and a separate presence flag, so an explicitly set null differs from
 * an unset child.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PropertiesInner extends PropertiesType
{


  public String _d_originalUri()
  {
    return "urn:schemas-microsoft-com:xml-analysis";
  }

  public String _d_originalLocalName()
  {
    return "";
  }
  
  private static synchronized void initAttribs() {
    if ( ATTRIBUTEINFO  != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
    
  }
  
  private static synchronized void initFields() {
   // Returning early when FIELDINFO exists keeps the descriptors from being rebuilt.
   if ( FIELDINFO  != null) return;
   FIELDINFO = new FieldInfo[1];
   FIELDINFO[0] = new FieldInfo();
   FIELDINFO[0].defaultValue = null;
   FIELDINFO[0].fieldJavaName = "PropertyList";
   FIELDINFO[0].fieldLocalName = "PropertyList";
   FIELDINFO[0].fieldModel = 1;
   FIELDINFO[0].fieldUri = "";
   FIELDINFO[0].isSoapArray = false;
   FIELDINFO[0].maxOccurs = 1;
   FIELDINFO[0].minOccurs = 0;
   FIELDINFO[0].nillable = true;
   FIELDINFO[0].soapArrayDimensions = 0;
   FIELDINFO[0].soapArrayItemTypeJavaName = null;
   FIELDINFO[0].soapArrayItemTypeLocalName = null;
   FIELDINFO[0].soapArrayItemTypeUri = null;
   FIELDINFO[0].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertyListInner";
   // Same shape as the Properties descriptor but pointing at PropertyListInner and its own schema
   // path; the accessor strings must match the method names below.
   FIELDINFO[0].typeLocalName = "/w:definitions/w:types/s:schema/s:element[3]/s:complexType/s:sequence/s:element[2]/s:complexType/s:complexContent/s:extension/s:sequence/s:element/s:complexType";
   FIELDINFO[0].typeUri = "urn:schemas-microsoft-com:xml-analysis";
   FIELDINFO[0].getterMethod = "getPropertyList";
   FIELDINFO[0].setterMethod = "setPropertyList";
   FIELDINFO[0].checkMethod = "hasPropertyList";
  }
  
  public int _getModelType() {
    return 1 + 2;
  }
    


  private PropertyListInner _f_PropertyList;
  private boolean _f_hasPropertyList;



  public void setPropertyList(PropertyListInner _PropertyList){
    _f_PropertyList = _PropertyList;
    // The flag becomes true even for null, letting hasPropertyList tell an explicit null apart
    // from a child never set.
    _f_hasPropertyList = true;
  }

  public PropertyListInner getPropertyList(){
    return _f_PropertyList;
  }

  public boolean hasPropertyList(){
    return _f_hasPropertyList;
  }

  public void clearPropertyList(){
    // Clears presence only; the stored value is not reset.
    _f_hasPropertyList = false;
  }

  static {
   // Runs before the init assignment in textual order. The two arrays are declared without
   // initializers, so nothing resets them afterwards.
   initFields();
   initAttribs();
  }
  private static boolean init = false;
  
  public synchronized FieldInfo[] _getFields(){
    // on first call, merge the parent type's field descriptors into this type's
    synchronized (PropertiesInner.class) {
    if ( !init ) {
     // The class lock protects the static FIELDINFO, which the instance lock alone would not; init
     // keeps the merge to a single run.
     FieldInfo[] newfi = super._getFields();
     FIELDINFO = GeneratedComplexType._insertFieldInfo(newfi, FIELDINFO);
     init = true;
    }
    return FIELDINFO;
    }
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
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
    
}
