/*
 * Describes ReplyAfterType from the addressing namespace: an element with no attributes whose text
 * is an xsd:nonNegativeInteger, mapped to java.math.BigInteger. The class-wide tables are built
 * once when the class loads. The first _getFields call then merges the superclass fields with this
 * single entry through _insertFieldInfo.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_08;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReplyAfterTypeSD extends GeneratedComplexType
{
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

  public ReplyAfterTypeSD()
  {
  }

  public String _d_originalUri()
  {
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  }

  public String _d_originalLocalName()
  {
    return "ReplyAfterType";
  }

  private static synchronized void initAttribs()
  {
    if(ATTRIBUTEINFO != null)
    {
      return;
    }

    // The table is empty rather than null, so _getNumberOfAttributes returns 0 instead of
    // throwing.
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
    // BigInteger holds the value without a size limit.
    FIELDINFO[0].typeJavaName = "java.math.BigInteger";
    FIELDINFO[0].typeLocalName = "nonNegativeInteger";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getSimpleContent";
    FIELDINFO[0].setterMethod = "setSimpleContent";
    FIELDINFO[0].checkMethod = null;

  }

  public int _getModelType()
  {
    return 0;
  }

  static
  {
    initFields();
    initAttribs();
  }

  /**
   * Only _getFields sets this, after FIELDINFO has been replaced by the merged array.
   */
  private static boolean init = false;

  /**
   * On the first call this pulls the superclass fields and stores the merged array in FIELDINFO;
   * later calls skip straight to the return.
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
   * Sum of FIELDINFO's length and the superclass's own field count.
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
   * Zero for this type, since the table built by initAttribs is empty.
   */
  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }

}
