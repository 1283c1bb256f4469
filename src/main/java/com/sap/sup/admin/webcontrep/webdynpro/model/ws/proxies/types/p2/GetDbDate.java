package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Request type of getDbDate: the user id and version of the caller.
 */
public class GetDbDate extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  private java.lang.String _f_UId;
  private java.lang.String _f_Version;


  public GetDbDate()
  {
  } // end of constructor


  public String _d_originalUri()
  {
    return "urn:WcrSessWsVi";
  } // end method

  public String _d_originalLocalName()
  {
    return "";
  } // end method


  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

  private static synchronized void initAttribs()
  {
    if(ATTRIBUTEINFO != null)
    {
      return;
    } // end of if
    
    ATTRIBUTEINFO = new AttributeInfo[0];

  } // end of initAttribs


  private static synchronized void initFields()
  {
    if(FIELDINFO != null)
    {
      return;
    } // end of if

    FIELDINFO = new FieldInfo[2];
    
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "UId";
    FIELDINFO[0].fieldLocalName = "UId";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:WcrSessWsVi";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = true;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "string";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getUId";
    FIELDINFO[0].setterMethod = "setUId";
    FIELDINFO[0].checkMethod = "hasUId";
    
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "Version";
    FIELDINFO[1].fieldLocalName = "Version";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "urn:WcrSessWsVi";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    FIELDINFO[1].minOccurs = 1;
    FIELDINFO[1].nillable = true;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "java.lang.String";
    FIELDINFO[1].typeLocalName = "string";
    FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[1].getterMethod = "getVersion";
    FIELDINFO[1].setterMethod = "setVersion";
    FIELDINFO[1].checkMethod = "hasVersion";
  } // end of initFields



  public int _getModelType()
  {
    return 3;
  } // end of _getModelType


  public void setUId(java.lang.String _UId)
  {
    this._f_UId = _UId; 
    return; 
  } // end of set


  public java.lang.String getUId()
  {
    return _f_UId; 
  }  // end of get


  public void setVersion(java.lang.String _Version)
  {
    this._f_Version = _Version; 
    return; 
  } // end of set


  public java.lang.String getVersion()
  {
    return _f_Version; 
  }  // end of get



  private static boolean init = false;
  static
  {
    initFields();
    initAttribs();
  } // end of static
  

  public synchronized FieldInfo[] _getFields()
  {
    if(!init)
    {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent,FIELDINFO);
      init = true;
    } // end of if
    return FIELDINFO;
  } // end of _getFields

  public int _getNumberOfFields()
  {
    return ( FIELDINFO.length + super._getNumberOfFields());
  }// end of _getNumberOfFields

  public AttributeInfo[] _getAttributes()
  {
    return ATTRIBUTEINFO;
  } // end of _getAttributes

  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;

  }// end of _getNumberOfAttributes

}
