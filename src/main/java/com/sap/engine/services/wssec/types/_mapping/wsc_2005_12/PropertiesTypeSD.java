/*
 * Describes how the PropertiesType element of the 2005/12 OASIS secure conversation namespace maps
 * onto a Java bean, with the same shape as the 2005/02 mapping but a different namespace URI.
 * There are no attributes, and one child slot that is optional and repeatable, held as an
 * org.w3c.dom.Element array behind get_any and set_any. Class loading fills the static metadata
 * arrays once. The first _getFields call replaces FIELDINFO with the result of _insertFieldInfo
 * over the superclass fields and the local one.
 */
package com.sap.engine.services.wssec.types._mapping.wsc_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PropertiesTypeSD extends GeneratedComplexType  {
        
    public String _d_originalUri() { return "http://docs.oasis-open.org/ws-sx/ws-secureconversation/200512"; }
    
    public String _d_originalLocalName() { return "PropertiesType"; }
    

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;

    // An empty array rather than null, so _getAttributes returns a usable array and
    // _getNumberOfAttributes gives 0.
    ATTRIBUTEINFO = new AttributeInfo[0];



  }
    
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {
    if (FIELDINFO != null) return;

    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "_any";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 5;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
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

  public int _getModelType() { return 3; }

  static{
    initFields();
    initAttribs();
  }    

    private static boolean init = false;
    
  public synchronized FieldInfo[] _getFields() {
    if ( !init ) {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent,FIELDINFO);
        init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // Reads FIELDINFO as it stands at call time; before _getFields has run, this is 1 plus the
    // superclass count.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
    
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
    
}
