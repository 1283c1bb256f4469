package com.sap.engine.services.webservices.wsil.descriptors;


/**
 * Bean for the WSIL root element inspection: its services, each in a choice of a sequence repeated, as the
 * schema-to-Java generator writes one (WSILParser marshals it through the types.xml beside it).
 */

public  class Inspection extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {


  public java.lang.String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  }

  public java.lang.String _d_originalLocalName() {
    return "";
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
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    // Field 0
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SequenceGroup1";
    FIELDINFO[0].fieldLocalName = null;
    FIELDINFO[0].fieldModel = 3;
    FIELDINFO[0].fieldUri = null;
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "Sequence1";
    FIELDINFO[0].typeLocalName = null;
    FIELDINFO[0].typeUri = null;
    FIELDINFO[0].getterMethod = "getSequenceGroup1";
    FIELDINFO[0].setterMethod = "setSequenceGroup1";
    FIELDINFO[0].checkMethod = "hasSequenceGroup1";
    FIELDINFO[0].objectValue = new Sequence1();
  }


  // Returns model Group Type
  public int _getModelType() {
    return 3;
  }

  // Model group field
  public static class Sequence1 extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup {

    public Sequence1() {
    }

    // Returns model Group Type
    public int _getModelType() {
      return 3;
    }

    // Field information
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    private synchronized static void initFields() {
      // Creating fields
      if (FIELDINFO != null) return;
      FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
      FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
      // Field 0
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "ChoiceGroup1";
      FIELDINFO[0].fieldLocalName = null;
      FIELDINFO[0].fieldModel = 2;
      FIELDINFO[0].fieldUri = null;
      FIELDINFO[0].isSoapArray = false;
      FIELDINFO[0].maxOccurs = 1;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      FIELDINFO[0].typeJavaName = "Choice1";
      FIELDINFO[0].typeLocalName = null;
      FIELDINFO[0].typeUri = null;
      FIELDINFO[0].getterMethod = "getChoiceGroup1";
      FIELDINFO[0].setterMethod = "setChoiceGroup1";
      FIELDINFO[0].checkMethod = "hasChoiceGroup1";
      FIELDINFO[0].objectValue = new Choice1();
    }



    // Model group field
  public static class Choice1 extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup {

    public Choice1() {
    }

    // Returns model Group Type
    public int _getModelType() {
      return 2;
    }

    // Field information
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    private synchronized static void initFields() {
      // Creating fields
      if (FIELDINFO != null) return;
      FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
      FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
      // Field 0
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "Service";
      FIELDINFO[0].fieldLocalName = "service";
      FIELDINFO[0].fieldModel = 1;
      FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
      FIELDINFO[0].isSoapArray = false;
      FIELDINFO[0].maxOccurs = 1;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.ServiceType";
      FIELDINFO[0].typeLocalName = "serviceType";
      FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
      FIELDINFO[0].getterMethod = "getService";
      FIELDINFO[0].setterMethod = "setService";
      FIELDINFO[0].checkMethod = "hasService";
    }



    // // Active choice field
    private int _c_validField = 0;

    // Choice field
    private com.sap.engine.services.webservices.wsil.descriptors.ServiceType _c_Service;

    public com.sap.engine.services.webservices.wsil.descriptors.ServiceType getService() throws Exception {
      if (_c_validField != 1) {
        throw new Exception(" Field 'service' has not been set !");
      } else {
        return _c_Service;
      }
    }

    public boolean hasService() {
      return (_c_validField ==1);
    }

    public void setService(com.sap.engine.services.webservices.wsil.descriptors.ServiceType _Service) {
      this._c_validField = 1;
      this._c_Service = _Service;
    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
      return FIELDINFO;
    }

    public int _getNumberOfFields() {
      return (FIELDINFO.length+super._getNumberOfFields());
    }

    static {
      initFields();
    }
  }

    private Choice1 _f_ChoiceGroup1;

    public void setChoiceGroup1(Choice1 _ChoiceGroup1) {
      this._f_ChoiceGroup1 = _ChoiceGroup1;
    }

    public Choice1 getChoiceGroup1() {
      return this._f_ChoiceGroup1;
    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
      return FIELDINFO;
    }

    public int _getNumberOfFields() {
      return (FIELDINFO.length+super._getNumberOfFields());
    }

    static {
      initFields();
    }
  }

  private Sequence1[] _f_SequenceGroup1 = new Sequence1[0];
  public void setSequenceGroup1(Sequence1[] _SequenceGroup1) {
    this._f_SequenceGroup1 = _SequenceGroup1;
  }
  public Sequence1[] getSequenceGroup1() {
    return _f_SequenceGroup1;
  }

  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    if (init == false) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
      FIELDINFO =  _insertFieldInfo(parent,FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return (FIELDINFO.length+super._getNumberOfFields());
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
