/*
 * Maps an element with one optional, nillable PropertyList child onto a Java object, building on
 * PropertiesType. Static descriptor arrays, filled once by the static block, describe that child
 * to GeneratedComplexType. The first _getFields call merges the parent's descriptors into the
 * shared FIELDINFO. Each instance keeps the child value and a presence flag separately.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Properties extends PropertiesType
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
  
  /**
   * The null guard makes the method idempotent, so the descriptor array is built once per class.
   */
  private static synchronized void initFields() {
   if ( FIELDINFO  != null) return;
   FIELDINFO = new FieldInfo[1];
   // The single descriptor marks PropertyList optional (minOccurs 0) and nillable, which is why
   // each instance tracks presence in a flag besides the value.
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
   FIELDINFO[0].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertyList";
   FIELDINFO[0].typeLocalName = "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[3]/s:complexType/s:complexContent/s:extension/s:sequence/s:element/s:complexType";
   FIELDINFO[0].typeUri = "urn:schemas-microsoft-com:xml-analysis";
   // These strings name the accessors below; renaming one of those methods requires changing its
   // string here too.
   FIELDINFO[0].getterMethod = "getPropertyList";
   FIELDINFO[0].setterMethod = "setPropertyList";
   FIELDINFO[0].checkMethod = "hasPropertyList";
  }
  
  public int _getModelType() {
    return 1 + 2;
  }
    


  private PropertyList _f_PropertyList;
  private boolean _f_hasPropertyList;



  public void setPropertyList(PropertyList _PropertyList){
    _f_PropertyList = _PropertyList;
    // Set even for a null argument, so hasPropertyList reports true after setPropertyList(null).
    _f_hasPropertyList = true;
  }

  public PropertyList getPropertyList(){
    return _f_PropertyList;
  }

  public boolean hasPropertyList(){
    return _f_hasPropertyList;
  }

  public void clearPropertyList(){
    // Only the flag is reset; getPropertyList keeps returning the last value set.
    _f_hasPropertyList = false;
  }

  static {
   // Java runs static initializers in textual order, so this block runs before the init
   // assignment. FIELDINFO and ATTRIBUTEINFO have no initializers; adding one would overwrite what
   // the block built.
   initFields();
   initAttribs();
  }
  private static boolean init = false;
  
  public synchronized FieldInfo[] _getFields(){
    // on first call, merge the parent type's field descriptors into this type's
    synchronized (Properties.class) {
    if ( !init ) {
     // FIELDINFO is static, so the class lock, not the method's instance lock, guards its
     // replacement; init keeps the merge to a single run.
     FieldInfo[] newfi = super._getFields();
     FIELDINFO = GeneratedComplexType._insertFieldInfo(newfi, FIELDINFO);
     init = true;
    }
    return FIELDINFO;
    }
  }
  /**
   * Adds the parent count to FIELDINFO.length only while _getFields has not yet merged the
   * parent's fields in.
   */
  public int _getNumberOfFields() {
    synchronized (Properties.class) {
    return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
    }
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
