package com.sap.engine.services.webservices.wsil.descriptors;


/**
 * Bean for the WSIL complex type serviceType: a service's names and descriptions, after its abstracts, as the
 * schema-to-Java generator writes one (WSILParser marshals it through the types.xml beside it).
 */

public  class ServiceType extends com.sap.engine.services.webservices.wsil.descriptors.ItemWithAbstracts {


  public java.lang.String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  }

  public java.lang.String _d_originalLocalName() {
    return "serviceType";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;

  private synchronized static void initAttribs() {
    // Creating attribute fields
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
  }

  // Field information
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

  private synchronized static void initFields() {
    // Creating fields
    if (FIELDINFO != null) return;
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[2];
    FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    FIELDINFO[1] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    // Field 0
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Name";
    FIELDINFO[0].fieldLocalName = "name";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.NameType";
    FIELDINFO[0].typeLocalName = "nameType";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
    FIELDINFO[0].getterMethod = "getName";
    FIELDINFO[0].setterMethod = "setName";
    FIELDINFO[0].checkMethod = "hasName";
    // Field 1
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "Description";
    FIELDINFO[1].fieldLocalName = "description";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 2147483647;
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.DescriptionType";
    FIELDINFO[1].typeLocalName = "descriptionType";
    FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
    FIELDINFO[1].getterMethod = "getDescription";
    FIELDINFO[1].setterMethod = "setDescription";
    FIELDINFO[1].checkMethod = "hasDescription";
  }


  // Returns model Group Type
  public int _getModelType() {
    return 3;
  }

  // Element field
  private com.sap.engine.services.webservices.wsil.descriptors.NameType[] _f_Name = new com.sap.engine.services.webservices.wsil.descriptors.NameType[0];
  public void setName(com.sap.engine.services.webservices.wsil.descriptors.NameType[] _Name) {
    this._f_Name = _Name;
  }
  public com.sap.engine.services.webservices.wsil.descriptors.NameType[] getName() {
    return _f_Name;
  }

  // Element field
  private com.sap.engine.services.webservices.wsil.descriptors.DescriptionType[] _f_Description = new com.sap.engine.services.webservices.wsil.descriptors.DescriptionType[0];
  public void setDescription(com.sap.engine.services.webservices.wsil.descriptors.DescriptionType[] _Description) {
    this._f_Description = _Description;
  }
  public com.sap.engine.services.webservices.wsil.descriptors.DescriptionType[] getDescription() {
    return _f_Description;
  }

  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    synchronized (ServiceType.class) {
    if (init == false) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
      FIELDINFO =  _insertFieldInfo(parent,FIELDINFO);
      init = true;
    }
    return FIELDINFO;
    }
  }

  public int _getNumberOfFields() {
    return (init ? FIELDINFO.length : FIELDINFO.length+super._getNumberOfFields());
  }

  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  static {
    initFields();
    initAttribs();
  }
}
