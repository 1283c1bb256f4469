/*
 * Describes the businessInfos XML element, which has no attributes and a businessInfo child that
 * may repeat, held as an array. The static block fills the descriptor tables at class load, and
 * the first _getFields call merges the superclass field descriptors into FIELDINFO through
 * _insertFieldInfo.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class BusinessInfos extends GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "businessInfos";
  }

  //*******************************ATTRIBUTES******************************
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs() {
    if ( ATTRIBUTEINFO != null ) return;
    // An empty table, so _getNumberOfAttributes returns 0 and _getAttributes returns a zero-length
    // array rather than null.
    ATTRIBUTEINFO = new AttributeInfo[0];
    }

  //********************************FIELDS*********************************
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {
    if ( FIELDINFO != null ) return;
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "BusinessInfo";
    FIELDINFO[0].fieldLocalName = "businessInfo";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 2147483647;
    // minOccurs 0 lets the businessInfo list be absent or empty, while BusinessDetailExt requires
    // at least one businessEntityExt.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.BusinessInfo";
    FIELDINFO[0].typeLocalName = "businessInfo";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getBusinessInfo";
    FIELDINFO[0].setterMethod = "setBusinessInfo";
    FIELDINFO[0].checkMethod = "hasBusinessInfo";
    }

  public int _getModelType() { return 3; }

  // MULTI FIELD _f_BusinessInfo

  private BusinessInfo[] _f_BusinessInfo = new BusinessInfo[0] ;
  /**
   * Keeps the caller's array reference. The initial value is an empty array, so getBusinessInfo
   * returns an empty array until a set call.
   */
  public void setBusinessInfo(BusinessInfo[] _BusinessInfo) {
    _f_BusinessInfo  =_BusinessInfo;
  }
  public BusinessInfo[] getBusinessInfo() {
      return _f_BusinessInfo ;
  }

   static {
   initFields();
   initAttribs();
   }

private static boolean init = false;
 public synchronized FieldInfo[] _getFields() {
   // init is static, so the merge runs once per class, not once per instance.
   if (!init) {
     FieldInfo[] supClassFields = super._getFields();
     FIELDINFO = (FieldInfo[])_insertFieldInfo(supClassFields,FIELDINFO);
     init = true;
   }
   return FIELDINFO;
 }

 public int _getNumberOfFields() { return FIELDINFO.length+ super._getNumberOfFields(); }
 public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
 public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }// end of BusinessInfos;
  }
