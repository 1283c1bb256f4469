/*
 * Describes a descriptor type to the generated-type XML marshaller. Its static metadata declares
 * no attributes and one repeated child element, "wsclient-runtime-descriptor", whose items map to
 * WSClientRuntimeDescriptor and are held in an array field reached by the named getter and setter.
 * The static block fills the metadata at class load, and _getFields later merges in the parent
 * type's fields once.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WSClientsRuntimeDescriptor extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://www.sap.com/webas/630/soap/java/descriptors/ws-clients-runtime-descriptor";
  }

  public String _d_originalLocalName() {
    return "WSClientsRuntimeDescriptor";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  /**
   * The null check makes repeated calls keep the first array; being empty, it means the element
   * carries no XML attributes.
   */
  private static synchronized void initAttribs() {
    if(ATTRIBUTEINFO != null)
      return;

    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if(FIELDINFO != null)
      return;

    FIELDINFO = new FieldInfo[1];

    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
      
    FIELDINFO[0].fieldJavaName = "WsclientRuntimeDescriptor";
    FIELDINFO[0].fieldLocalName = "wsclient-runtime-descriptor";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // minOccurs 0 and maxOccurs Integer.MAX_VALUE let the element be absent or repeated without a
    // fixed limit, which fits the array-typed field.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
      
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime.WSClientRuntimeDescriptor";
    FIELDINFO[0].typeLocalName = "WSClientRuntimeDescriptor";
    FIELDINFO[0].typeUri = "http://www.sap.com/webas/630/soap/java/descriptors/ws-clients-runtime-descriptor";
    FIELDINFO[0].getterMethod = "getWsclientRuntimeDescriptor";
    FIELDINFO[0].setterMethod = "setWsclientRuntimeDescriptor";
    FIELDINFO[0].checkMethod = "hasWsclientRuntimeDescriptor";
    }

  public int _getModelType() {
    return 3;
  }

  static {
    initFields();
    initAttribs();
  } 

  public WSClientsRuntimeDescriptor() {

  }

    /**
     * Class Data Members Definition
     */
    private WSClientRuntimeDescriptor[] _f_WsclientRuntimeDescriptor = new WSClientRuntimeDescriptor[0];

        
    public void setWsclientRuntimeDescriptor(WSClientRuntimeDescriptor[] _WsclientRuntimeDescriptor) {
        _f_WsclientRuntimeDescriptor = _WsclientRuntimeDescriptor;
    }
    
    /**
     * Returns the empty array from the field initializer until the setter is called. The setter
     * stores the caller's array reference itself, so later edits to that array show here.
     */
    public WSClientRuntimeDescriptor[] getWsclientRuntimeDescriptor(){
        return _f_WsclientRuntimeDescriptor;
    }
        

  private static boolean init = false;
  /**
   * On the first call the parent's fields are combined with this type's entry, and the result
   * replaces the static FIELDINFO. Because init is static, every later call on any instance
   * returns that merged array.
   */
  public synchronized FieldInfo[] _getFields() {
    if(!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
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
