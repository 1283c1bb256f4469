package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Request type of getColumns: the type whose columns are asked for.
 */
public class GetColumns extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  private java.lang.String _f_Type;


  public GetColumns()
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

    FIELDINFO = new FieldInfo[1];
    
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Type";
    FIELDINFO[0].fieldLocalName = "Type";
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
    FIELDINFO[0].getterMethod = "getType";
    FIELDINFO[0].setterMethod = "setType";
    FIELDINFO[0].checkMethod = "hasType";
  } // end of initFields



  public int _getModelType()
  {
    return 3;
  } // end of _getModelType


  public void setType(java.lang.String _Type)
  {
    this._f_Type = _Type; 
    return; 
  } // end of set


  public java.lang.String getType()
  {
    return _f_Type; 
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
