package com.sap.engine.services.webservices.wsil.descriptors;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Base bean for the WSIL "itemWithAbstracts" type: any number of abstract elements, which the
 * service, link and description beans inherit.
 */
public class ItemWithAbstracts extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  }

  public String _d_originalLocalName() {
    return "itemWithAbstracts";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) { return; }
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) { return; }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Abstract";
    FIELDINFO[0].fieldLocalName = "abstract";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.TypeOfAbstract";
    FIELDINFO[0].typeLocalName = "typeOfAbstract";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
    FIELDINFO[0].getterMethod = "getAbstract";
    FIELDINFO[0].setterMethod = "setAbstract";
    FIELDINFO[0].checkMethod = "hasAbstract";
  }

  public int _getModelType() {
    return 3;
  }

  private TypeOfAbstract[] _f_Abstract = new TypeOfAbstract[0];

  public void setAbstract(TypeOfAbstract[] _Abstract) {
    _f_Abstract = _Abstract;
  }

  public TypeOfAbstract[] getAbstract() {
    return _f_Abstract;
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    if (!init) {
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

  static {
    initFields();
    initAttribs();
  }
}
