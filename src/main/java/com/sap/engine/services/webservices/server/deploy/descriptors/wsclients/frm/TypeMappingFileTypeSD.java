/*
 * Describes the typeMappingFileType schema type: a string field accessed through get_value and
 * set_value, plus two optional attributes, style and type, bound to getStyle/setStyle and
 * getType/setType. When the class loads, the static block builds the attribute and field arrays
 * once, each behind its own null guard. The first _getFields call merges the base class's fields
 * in front of or around the field here through _insertFieldInfo and stores the result back into
 * FIELDINFO. Every later call, on any instance, returns that stored array.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.frm;

public class TypeMappingFileTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public java.lang.String _d_originalUri() {
    return "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";
  }

  public java.lang.String _d_originalLocalName() {
    return "typeMappingFileType";
  }


  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // Two attribute entries, so _getNumberOfAttributes returns 2. Both slots are filled with new
    // objects before any property is set, so the assignments below never reach a null slot.
    ATTRIBUTEINFO = new  com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[2];
    ATTRIBUTEINFO[0] = new  com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    ATTRIBUTEINFO[1] = new  com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "style";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Style";
    ATTRIBUTEINFO[0].typeName = "schemaStyleType";
    ATTRIBUTEINFO[0].typeUri = "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";
    ATTRIBUTEINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.SchemaStyleType";
    // The style attribute is optional; "default" is recorded as its default value, typed by the
    // SchemaStyleType Java class named above.
    ATTRIBUTEINFO[0].defaultValue = "default";
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setStyle";
    ATTRIBUTEINFO[0].getterMethod = "getStyle";
    ATTRIBUTEINFO[0].checkMethod = null;
    ATTRIBUTEINFO[1].fieldLocalName = "type";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Type";
    ATTRIBUTEINFO[1].typeName = "schemaTypeType";
    ATTRIBUTEINFO[1].typeUri = "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";
    ATTRIBUTEINFO[1].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.SchemaTypeType";
    // The type attribute is also optional; its recorded default is "config", typed by
    // SchemaTypeType.
    ATTRIBUTEINFO[1].defaultValue = "config";
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setType";
    ATTRIBUTEINFO[1].getterMethod = "getType";
    ATTRIBUTEINFO[1].checkMethod = null;
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    // A single field entry with an empty local name, bound to the _value accessors as an XML
    // Schema string that must occur exactly once.
    FIELDINFO = new  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    FIELDINFO[0] = new  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    FIELDINFO[0].defaultValue = null;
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
   * Static, so one merge serves every instance. The static block above runs before this
   * initializer in textual order but never reads the flag.
   */
  private static boolean init = false;

  public synchronized
  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    if (!init) {
      // Fetches the base class's fields so they can be combined with this class's single field;
      // the flag set afterwards keeps this from running again.
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] fi = super._getFields();
      FIELDINFO = _insertFieldInfo(fi, FIELDINFO);

      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields(){
    return (FIELDINFO.length + super._getNumberOfFields());

  }

  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    // Returns the shared two-entry array itself, so callers must treat it as read-only.
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length ;
  }

  public int _getModelType() {
     return 0;
  }

}
