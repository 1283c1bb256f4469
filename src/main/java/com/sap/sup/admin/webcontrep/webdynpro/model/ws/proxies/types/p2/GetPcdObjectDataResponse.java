/*
 * Carries one reply value, a java.util.List called Response, plus static SOAP field metadata for
 * it. Loading the class runs the static block, which fills FIELDINFO with that entry and leaves
 * ATTRIBUTEINFO empty. The first _getFields call then merges the parent's entries in once, guarded
 * by the init flag.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class GetPcdObjectDataResponse extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  
  
  /**
   * Null until setResponse runs; the field metadata marks the element nillable.
   */
  private java.util.List _f_Response; 


  public GetPcdObjectDataResponse()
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

    
    // Single entry: the Response element in this class's namespace, a List occurring exactly once
    // (minOccurs and maxOccurs both 1), tied to getResponse and setResponse.
    FIELDINFO = new FieldInfo[1];
    
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Response";
    FIELDINFO[0].fieldLocalName = "Response";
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
    FIELDINFO[0].typeJavaName = "java.util.List";
    FIELDINFO[0].typeLocalName = "List";
    FIELDINFO[0].typeUri = "java:sap/standard";
    FIELDINFO[0].getterMethod = "getResponse";
    FIELDINFO[0].setterMethod = "setResponse";
    FIELDINFO[0].checkMethod = "hasResponse";
  } // end of initFields



  public int _getModelType()
  {
    return 3;
  } // end of _getModelType


  

  

  public void setResponse(java.util.List _Response)
  {
    this._f_Response = _Response; 
    return; 
  } // end of set


  public java.util.List getResponse()
  {
    return _f_Response; 
  }  // end of get


  



  /**
   * Assigned before the static block in textual order, so it is false until the first _getFields
   * call sets it.
   */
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
      // Passes the parent's entries and this class's array to _insertFieldInfo and stores the
      // result, so later calls return it without merging again.
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent,FIELDINFO);
      init = true;
    } // end of if
    return FIELDINFO;
  } // end of _getFields

  public int _getNumberOfFields()
  {
    // FIELDINFO holds 1 entry until _getFields replaces it, so an earlier call yields 1 plus the
    // parent's count.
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
