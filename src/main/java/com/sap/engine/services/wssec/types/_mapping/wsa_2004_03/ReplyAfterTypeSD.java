package com.sap.engine.services.wssec.types._mapping.wsa_2004_03;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * This class describes a WSDL type
 */
public class ReplyAfterTypeSD extends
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
    return "ReplyAfterType";
  }


  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO!=null)
      return;
    // This type has no attributes. The empty array keeps _getNumberOfAttributes at 0 rather than
    // failing on null.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO!=null)
      return;
    // The element text is the only member, a required simple-content value of schema type
    // nonNegativeInteger.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SimpleContent";
    FIELDINFO[0].fieldLocalName = "";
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
    // BigInteger holds values of any size. Nothing here rejects negative values, because
    // checkMethod is null.
    FIELDINFO[0].typeJavaName = "java.math.BigInteger";
    FIELDINFO[0].typeLocalName = "nonNegativeInteger";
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
      // After this line FIELDINFO includes the parent fields, and _getNumberOfFields also adds the
      // parent count to that length.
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
  public ReplyAfterTypeSD() {
  }

}
