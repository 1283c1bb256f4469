/*
 * Holds the schema metadata for ReferencePropertiesType in the addressing namespace. When the
 * class loads, a static block fills a class-wide field table and attribute table. The type has no
 * attributes and a single field that accepts any number of arbitrary child elements, typed
 * xsd:anyType and held as an array of DOM Elements.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_08;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReferencePropertiesTypeSD extends GeneratedComplexType
{
  private static AttributeInfo[] ATTRIBUTEINFO;
  /**
   * Class-wide; it starts with this type's own entry and is swapped for the merged array on the
   * first _getFields call.
   */
  private static FieldInfo[] FIELDINFO;

  public ReferencePropertiesTypeSD()
  {
  }

  public String _d_originalUri()
  {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }

  public String _d_originalLocalName()
  {
    return "ReferencePropertiesType";
  }

  private static synchronized void initAttribs()
  {
    if(ATTRIBUTEINFO != null)
    {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[0];

  }

  private static synchronized void initFields()
  {
    if(FIELDINFO != null)
    {
      return;
    }

    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "_any";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 5;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // There is no practical upper bound, and minOccurs 0 allows no child elements at all.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[0].typeLocalName = "anyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "get_any";
    FIELDINFO[0].setterMethod = "set_any";
    FIELDINFO[0].checkMethod = null;

  }

  public int _getModelType()
  {
    return 3;
  }

  static
  {
    initFields();
    initAttribs();
  }

  /**
   * Because it is static, the merge in _getFields happens once per class, not once per instance.
   */
  private static boolean init = false;

  /**
   * The first call combines the superclass fields with this class's entry through _insertFieldInfo
   * and stores the result in FIELDINFO; every later call returns that stored array.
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
