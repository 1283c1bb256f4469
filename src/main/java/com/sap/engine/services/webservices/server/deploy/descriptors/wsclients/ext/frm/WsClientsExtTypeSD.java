/*
 * Supplies the schema description of the wsClientsExtType complex type to the GeneratedComplexType
 * base. It gives the namespace and local name, an empty attribute list, and one repeating element
 * field bound to the getServiceRefGroupDescription and setServiceRefGroupDescription accessors.
 * The static arrays are built once when the class loads and are shared by every instance. The
 * first _getFields call then combines the base class's fields with this class's own and keeps the
 * result for all later calls.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ext.frm;

public class WsClientsExtTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public java.lang.String _d_originalUri() {
    return "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-ext-descriptor";
  }

  public java.lang.String _d_originalLocalName() {
    return "wsClientsExtType";
  }


  /**
   * Both arrays are shared by all instances and handed out directly, so callers must not modify
   * them.
   */
  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new  com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
  }

  
  /**
   * The null check turns a second call into a no-op, so the single entry is built only once.
   */
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    FIELDINFO[0] = new  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "ServiceRefGroupDescription";
    FIELDINFO[0].fieldLocalName = "service-ref-group-description";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // The element may repeat without bound but must appear at least once, matching the array-typed
    // property named in typeJavaName.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ext.ServiceRefGroupDescriptionType[]";
    FIELDINFO[0].typeLocalName = "service-ref-group-descriptionType";
    FIELDINFO[0].typeUri = "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-ext-descriptor";
    FIELDINFO[0].getterMethod = "getServiceRefGroupDescription";
    FIELDINFO[0].setterMethod = "setServiceRefGroupDescription";
    FIELDINFO[0].checkMethod = null;
  }

  
  static {

//    init Fields & Attributes    
    initFields();

    initAttribs();
  }

  /**
   * Static, so the merge in _getFields runs once for the class, not once per instance. It is
   * declared after the static block, which never reads it.
   */
  private static boolean init = false;

  public synchronized
  com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // After the merge, FIELDINFO holds the array returned by _insertFieldInfo, and every later
    // call returns that same array.
    if (!init) {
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
    return ATTRIBUTEINFO;					   
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length ;
  }

  public int _getModelType() {
     return 3;
  }

}
