/*
 * Describes the addressing type Relationship: an element whose text is an xsd:anyURI kept as a
 * String, plus one optional attribute RelationshipType of type xsd:QName. When the class loads,
 * the static block builds both class-wide tables, and a null check guards each so it is built only
 * once. _getFields later merges superclass fields into the field table, while the attribute table
 * is returned unchanged.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_08;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RelationshipSD extends GeneratedComplexType
{
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

  public RelationshipSD()
  {
  }

  public String _d_originalUri()
  {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }

  public String _d_originalLocalName()
  {
    return "Relationship";
  }

  private static synchronized void initAttribs()
  {
    if(ATTRIBUTEINFO != null)
    {
      return;
    }

    // This is one attribute in no namespace, carried as a javax.xml.namespace.QName through the
    // accessors named below.
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "RelationshipType";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "RelationshipType";
    ATTRIBUTEINFO[0].typeName = "QName";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "javax.xml.namespace.QName";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setRelationshipType";
    ATTRIBUTEINFO[0].getterMethod = "getRelationshipType";
    ATTRIBUTEINFO[0].checkMethod = null;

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
    // Entry for the element's own text content: it has an empty local name, occurs exactly once,
    // and keeps its anyURI text as a String.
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
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "anyURI";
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
   * Fields are built first, then attributes; the two tables are independent, so the order does not
   * change their contents.
   */
  static
  {
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  /**
   * The init flag lets the superclass merge run only on the first call; afterwards the merged
   * FIELDINFO is returned as is.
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

  /**
   * Adds FIELDINFO's current length to the count the superclass reports.
   */
  public int _getNumberOfFields()
  {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo _getAttributes()[]
  {
    return ATTRIBUTEINFO;
  }

  /**
   * This is always 1 here, the RelationshipType attribute.
   */
  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }

}
