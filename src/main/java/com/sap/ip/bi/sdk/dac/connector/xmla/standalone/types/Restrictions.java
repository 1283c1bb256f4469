/*
 * Maps an element with one optional, nillable RestrictionList child onto a Java object, extending
 * GeneratedComplexType directly. Static descriptor arrays are filled once by the static block. The
 * first _getFields call merges GeneratedComplexType's descriptors in, after which the static
 * FIELDINFO holds both for every instance. Each instance keeps the child value and a presence
 * flag, so setting null can be told apart from never setting it.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Restrictions extends GeneratedComplexType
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
   // The null guard keeps repeated calls from replacing the array.
   if ( FIELDINFO  != null) return;
   // One descriptor: RestrictionList with minOccurs 0 and nillable true. The getter, setter and
   // check strings must stay in step with the method names below.
   FIELDINFO = new FieldInfo[1];
   FIELDINFO[0] = new FieldInfo();
   FIELDINFO[0].defaultValue = null;
   FIELDINFO[0].fieldJavaName = "RestrictionList";
   FIELDINFO[0].fieldLocalName = "RestrictionList";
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
   FIELDINFO[0].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.RestrictionList";
   FIELDINFO[0].typeLocalName = "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType";
   FIELDINFO[0].typeUri = "urn:schemas-microsoft-com:xml-analysis";
   FIELDINFO[0].getterMethod = "getRestrictionList";
   FIELDINFO[0].setterMethod = "setRestrictionList";
   FIELDINFO[0].checkMethod = "hasRestrictionList";
  }
  
  public int _getModelType() {
    return 1 + 2;
  }
    


  private RestrictionList _f_RestrictionList;
  private boolean _f_hasRestrictionList;



  public void setRestrictionList(RestrictionList _RestrictionList){
    _f_RestrictionList = _RestrictionList;
    // The flag goes true even when the argument is null, so hasRestrictionList answers true after
    // setRestrictionList(null).
    _f_hasRestrictionList = true;
  }

  public RestrictionList getRestrictionList(){
    return _f_RestrictionList;
  }

  public boolean hasRestrictionList(){
    return _f_hasRestrictionList;
  }

  public void clearRestrictionList(){
    // Resets presence only; getRestrictionList still returns the previous value.
    _f_hasRestrictionList = false;
  }

  static {
   // Runs before the init assignment below. Because the arrays have no initializers, nothing after
   // this block resets them, and adding one would discard the built descriptors.
   initFields();
   initAttribs();
  }
  private static boolean init = false;
  
  public synchronized FieldInfo[] _getFields(){
    // on first call, merge the parent type's field descriptors into this type's
    synchronized (Restrictions.class) {
    if ( !init ) {
     FieldInfo[] newfi = super._getFields();
     // FIELDINFO is replaced under the class lock because it is static; init keeps the merge to a
     // single run.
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
