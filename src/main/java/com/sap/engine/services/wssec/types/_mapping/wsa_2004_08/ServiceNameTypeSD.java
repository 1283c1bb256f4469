/*
 * Describes ServiceNameType from the addressing namespace: an element whose text is an xsd:QName
 * held as javax.xml.namespace.QName, with an optional PortName attribute of type xsd:NCName held
 * as a String. When the class loads, a static block fills the class-wide field and attribute
 * tables once. Callers then read fields through _getFields, which folds the superclass fields in
 * on first use, and attributes through _getAttributes, which returns the table unchanged.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_08;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ServiceNameTypeSD extends GeneratedComplexType
{
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

  public ServiceNameTypeSD()
  {
  }

  public String _d_originalUri()
  {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }

  public String _d_originalLocalName()
  {
    return "ServiceNameType";
  }

  private static synchronized void initAttribs()
  {
    if(ATTRIBUTEINFO != null)
    {
      return;
    }

    // This is one attribute, unqualified because fieldUri is empty; its NCName value is kept as a
    // plain String.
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

  private static synchronized void initFields()
  {
    if(FIELDINFO != null)
    {
      return;
    }

    // The single text-content entry is required exactly once and is not nillable, so the element
    // carries a QName value.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SimpleContent";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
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

  public int _getModelType()
  {
    return 0;
  }

  /**
   * Both initializers run when the class loads, so no accessor waits for lazy setup; the
   * synchronized null checks keep any later call from rebuilding the tables.
   */
  static
  {
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  /**
   * The init flag lets the merge run once; afterwards the merged array is returned as is.
   */
  public synchronized FieldInfo _getFields()[]
  {
    if(!init)
    {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields()
  {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo _getAttributes()[]
  {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }

}
