/*
 * Describes the implArchiveFileType schema type: a string field read and written through get_value
 * and set_value, plus one optional type attribute bound to getType and setType. The static block
 * fills both metadata arrays when the class loads. The first _getFields call joins the base
 * class's fields with the single field here and caches the combined array in FIELDINFO for every
 * instance.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.frm;

public class ImplArchiveFileTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public java.lang.String _d_originalUri() {
    return "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";
  }

  public java.lang.String _d_originalLocalName() {
    return "implArchiveFileType";
  }


  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // Holds one attribute entry, so _getNumberOfAttributes reports 1.
    ATTRIBUTEINFO = new  com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[1];
    ATTRIBUTEINFO[0] = new  com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "type";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Type";
    ATTRIBUTEINFO[0].typeName = "implTypeType";
    ATTRIBUTEINFO[0].typeUri = "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";
    ATTRIBUTEINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ImplTypeType";
    // The attribute is not required, and "bin" is recorded as its default, typed by the
    // ImplTypeType Java class named above.
    ATTRIBUTEINFO[0].defaultValue = "bin";
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setType";
    ATTRIBUTEINFO[0].getterMethod = "getType";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    FIELDINFO[0] = new  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    FIELDINFO[0].defaultValue = null;
    // The field has an empty local name and is bound to the _value accessors as a single XML
    // Schema string that occurs exactly once.
    FIELDINFO[0].fieldJavaName = "_value";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";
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
    FIELDINFO[0].getterMethod = "get_value";
    FIELDINFO[0].setterMethod = "set_value";
    FIELDINFO[0].checkMethod = null;
  }

  static {

//    init Fields & Attributes    
    initFields();

    initAttribs();
  }

  /**
   * Static flag that makes the base-field merge in _getFields happen only once for the class.
   */
  private static boolean init = false;

  public synchronized
  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    if (!init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] fi = super._getFields();
      // Replaces the static array with the merged one, so _getFields returns the combined array
      // from now on, and _getFields is synchronized so concurrent calls on one instance wait for
      // the merge.
      FIELDINFO = _insertFieldInfo(fi, FIELDINFO);

      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields(){
    return (FIELDINFO.length + super._getNumberOfFields());

  }

  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length ;
  }

  public int _getModelType() {
     // Fixed constant 0, the same value TypeMappingFileTypeSD returns, while WsClientsExtTypeSD
     // returns 3.
     return 0;
  }

}
