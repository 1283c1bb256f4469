package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Request type of getUserData: user id, version, the time range (from, to) and the aggregation level.
 */
public class GetUserData extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  private java.lang.String _f_UId;
  private java.lang.String _f_Version;
  private long _f_From;
  private long _f_To;
  private java.lang.String _f_AggLevel;


  public GetUserData()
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

    FIELDINFO = new FieldInfo[5];
    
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
    
    FIELDINFO[2] = new FieldInfo();
    FIELDINFO[2].defaultValue = null;
    FIELDINFO[2].fieldJavaName = "From";
    FIELDINFO[2].fieldLocalName = "From";
    FIELDINFO[2].fieldModel = 1;
    FIELDINFO[2].fieldUri = "urn:WcrSessWsVi";
    FIELDINFO[2].isSoapArray = false;
    FIELDINFO[2].maxOccurs = 1;
    FIELDINFO[2].minOccurs = 1;
    FIELDINFO[2].nillable = false;
    FIELDINFO[2].soapArrayDimensions = 0;
    FIELDINFO[2].soapArrayItemTypeJavaName = null;
    FIELDINFO[2].soapArrayItemTypeLocalName = null;
    FIELDINFO[2].soapArrayItemTypeUri = null;
    FIELDINFO[2].typeJavaName = "long";
    FIELDINFO[2].typeLocalName = "long";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[2].getterMethod = "getFrom";
    FIELDINFO[2].setterMethod = "setFrom";
    FIELDINFO[2].checkMethod = "hasFrom";
    
    FIELDINFO[3] = new FieldInfo();
    FIELDINFO[3].defaultValue = null;
    FIELDINFO[3].fieldJavaName = "To";
    FIELDINFO[3].fieldLocalName = "To";
    FIELDINFO[3].fieldModel = 1;
    FIELDINFO[3].fieldUri = "urn:WcrSessWsVi";
    FIELDINFO[3].isSoapArray = false;
    FIELDINFO[3].maxOccurs = 1;
    FIELDINFO[3].minOccurs = 1;
    FIELDINFO[3].nillable = false;
    FIELDINFO[3].soapArrayDimensions = 0;
    FIELDINFO[3].soapArrayItemTypeJavaName = null;
    FIELDINFO[3].soapArrayItemTypeLocalName = null;
    FIELDINFO[3].soapArrayItemTypeUri = null;
    FIELDINFO[3].typeJavaName = "long";
    FIELDINFO[3].typeLocalName = "long";
    FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[3].getterMethod = "getTo";
    FIELDINFO[3].setterMethod = "setTo";
    FIELDINFO[3].checkMethod = "hasTo";
    
    FIELDINFO[4] = new FieldInfo();
    FIELDINFO[4].defaultValue = null;
    FIELDINFO[4].fieldJavaName = "AggLevel";
    FIELDINFO[4].fieldLocalName = "AggLevel";
    FIELDINFO[4].fieldModel = 1;
    FIELDINFO[4].fieldUri = "urn:WcrSessWsVi";
    FIELDINFO[4].isSoapArray = false;
    FIELDINFO[4].maxOccurs = 1;
    FIELDINFO[4].minOccurs = 1;
    FIELDINFO[4].nillable = true;
    FIELDINFO[4].soapArrayDimensions = 0;
    FIELDINFO[4].soapArrayItemTypeJavaName = null;
    FIELDINFO[4].soapArrayItemTypeLocalName = null;
    FIELDINFO[4].soapArrayItemTypeUri = null;
    FIELDINFO[4].typeJavaName = "java.lang.String";
    FIELDINFO[4].typeLocalName = "string";
    FIELDINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[4].getterMethod = "getAggLevel";
    FIELDINFO[4].setterMethod = "setAggLevel";
    FIELDINFO[4].checkMethod = "hasAggLevel";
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


  public void setFrom(long _From)
  {
    this._f_From = _From; 
    return; 
  } // end of set


  public long getFrom()
  {
    return _f_From; 
  }  // end of get


  public void setTo(long _To)
  {
    this._f_To = _To; 
    return; 
  } // end of set


  public long getTo()
  {
    return _f_To; 
  }  // end of get


  public void setAggLevel(java.lang.String _AggLevel)
  {
    this._f_AggLevel = _AggLevel; 
    return; 
  } // end of set


  public java.lang.String getAggLevel()
  {
    return _f_AggLevel; 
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
