package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Request type with no fields and no attributes of its own, so the field table holds only what the
 * parent class contributes.
 */
public class GetAggLevels extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  
  
  



  public GetAggLevels()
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

  /**
   * Idempotent and synchronized, so a repeat call keeps the existing empty array.
   */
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

    
    FIELDINFO = new FieldInfo[0];


  } // end of initFields



  public int _getModelType()
  {
    return 3;
  } // end of _getModelType


  

  



  /**
   * Set once the parent's fields have been merged into FIELDINFO; it guards that merge from
   * running twice.
   */
  private static boolean init = false;
  static
  {
    initFields();
    initAttribs();
  } // end of static
  

  /**
   * The first call replaces FIELDINFO with the merged parent-plus-own table, and later calls
   * return that same array.
   */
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

  /**
   * FIELDINFO.length is read here without the merge check and added to the parent count, so
   * calling this after _getFields may count parent fields twice.
   */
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
