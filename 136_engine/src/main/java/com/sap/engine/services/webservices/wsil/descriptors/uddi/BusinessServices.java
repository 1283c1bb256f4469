/*
 * Describes the businessServices XML element. It has no attributes and a businessService child
 * that may appear any number of times, including zero, held as a BusinessService array. Both
 * descriptor tables are filled once by the static block. _getFields merges the superclass field
 * descriptors into FIELDINFO on its first call and returns that merged table afterwards.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class BusinessServices extends GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "businessServices";
  }

  //*******************************ATTRIBUTES******************************
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs() {
    if ( ATTRIBUTEINFO != null ) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
    }

  //********************************FIELDS*********************************
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {
    if ( FIELDINFO != null ) return;
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "BusinessService";
    FIELDINFO[0].fieldLocalName = "businessService";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    // Integer.MAX_VALUE as maxOccurs stands for an unbounded count, and minOccurs 0 below allows
    // none at all.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.BusinessService";
    FIELDINFO[0].typeLocalName = "businessService";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getBusinessService";
    FIELDINFO[0].setterMethod = "setBusinessService";
    FIELDINFO[0].checkMethod = "hasBusinessService";
    }

  public int _getModelType() { return 3; }

  // MULTI FIELD _f_BusinessService

  private BusinessService[] _f_BusinessService = new BusinessService[0] ;
  /**
   * Stores the reference as given, and the field starts as an empty array, so getBusinessService
   * returns an empty array rather than null until a set call.
   */
  public void setBusinessService(BusinessService[] _BusinessService) {
    _f_BusinessService  =_BusinessService;
  }
  public BusinessService[] getBusinessService() {
      return _f_BusinessService ;
  }

   static {
   initFields();
   initAttribs();
   }

private static boolean init = false;
 public synchronized FieldInfo[] _getFields() {
   // init and FIELDINFO are static and shared by all instances. Locking on the class object as
   // well as the instance therefore means calls through two different instances cannot both run
   // the merge.
   synchronized (BusinessServices.class) { if (!init) {
     FieldInfo[] supClassFields = super._getFields();
     FIELDINFO = (FieldInfo[])_insertFieldInfo(supClassFields,FIELDINFO);
     init = true;
   } }
   return FIELDINFO;
 }

 public int _getNumberOfFields() { return FIELDINFO.length+ super._getNumberOfFields(); }
 public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
 public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }// end of BusinessServices;
  }
