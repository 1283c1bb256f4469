package com.sap.engine.services.wssec.types._mapping.wsa_2004_03;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * This class describes a WSDL type
 */
public class ServiceNameTypeSD extends
    GeneratedComplexType
{
  /**
   *This method returns the URI of this WSDL type
   */
  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2004/03/addressing";
  }


  /**
   *This method returns the local name of this WSDL type
   */
  public String _d_originalLocalName() {
    return "ServiceNameType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO!=null)
      return;
    // Its single optional attribute, PortName, is unqualified (empty URI) and has no default. An
    // NCName is carried as a plain String, with no check method.
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "PortName";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "PortName";
    ATTRIBUTEINFO[0].typeName = "NCName";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setPortName";
    ATTRIBUTEINFO[0].getterMethod = "getPortName";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO!=null)
      return;
    // The element text is the single required member, a QName held as javax.xml.namespace.QName.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SimpleContent";
    FIELDINFO[0].fieldLocalName = "";
    // Model 0 marks this entry as the text content of the element. Model type 0 below applies the
    // same marking to the whole type.
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "javax.xml.namespace.QName";
    FIELDINFO[0].typeLocalName = "QName";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getSimpleContent";
    FIELDINFO[0].setterMethod = "setSimpleContent";
    FIELDINFO[0].checkMethod = null;
  }

  /**
   *This method returns the model type of this WSDL type.
   */
  public int _getModelType() {
    return 0;
  }

  static {
    initFields();
    initAttribs();
  }

  /**
   * Guards the one-time merge of parent fields into the static FIELDINFO.
   */
  private static boolean init = false;


/**
 *This method return an array of FieldInfo objects that
 *contain important information about the members mapped from this type.
 */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parent = super._getFields();
      // Overwrites FIELDINFO with the merged array. The count method then adds the parent fields
      // again on top of that length.
      FIELDINFO = _insertFieldInfo(parent,FIELDINFO);
      init = true;
    }
    return FIELDINFO ;
  }

/**
 *This method returns the number of fields of this type.
 *FieldInfo objects of the inherited types are included.
 */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

/**
 *This method returns an array of AttributeInfo objects.
 *AttributeInfo objects contain important
 *information about an attribute from this type.
 */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

/**
 *This method returns the number of attributes of this type.
 */
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

/**
 * Constructor
 */
  public ServiceNameTypeSD() {
  }

}
