/*
 * Gives the encoding layer the metadata for the ParticipantType complex type of the WS-Trust
 * 2005/02 namespace: its qualified name, a model code, no attributes, and one field that carries
 * any XML element. The static block fills both descriptor tables at class load. On its first call
 * _getFields folds the superclass's field descriptors into the static field table, and every
 * instance then shares that table.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ParticipantTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2005/02/trust";
  }

  public String _d_originalLocalName() {
    return "ParticipantType";
  }

  /**
   * initAttribs leaves this as an empty array, so the type reports no attributes.
   */
  private static AttributeInfo ATTRIBUTEINFO[];
  
  private static FieldInfo FIELDINFO[];
  
  private synchronized static void initAttribs() {
    
    // The null check lets repeat calls return without rebuilding; the lock on the class keeps two
    // threads from both assigning.
    if (ATTRIBUTEINFO != null) return;
    
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
  
  private synchronized static void initFields() {
    
    if (FIELDINFO != null) return;
  
    // A single required entry (minOccurs and maxOccurs both 1) typed as org.w3c.dom.Element, so
    // the content is one element of any name, with empty local name and namespace.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "_any";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 5;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "org.w3c.dom.Element";
    FIELDINFO[0].typeLocalName = "anyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    // These accessor names are strings, so renaming get_any or set_any on the mapped class is not
    // caught at compile time.
    FIELDINFO[0].getterMethod = "get_any";
    FIELDINFO[0].setterMethod = "set_any";
    FIELDINFO[0].checkMethod = null;

  }

  public int _getModelType() {
    return 3;
  }

  static {
    // Fields are built before attributes; neither step reads the other's table.
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // The merge runs only while init is false, and its result overwrites FIELDINFO, so later calls
    // get the combined array.
    if (!init) {
      //required fields from superclass
      FieldInfo classFields[] = super._getFields();
      //plus subclass fields
      FIELDINFO = _insertFieldInfo(classFields, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // Sums the current FIELDINFO length with the superclass count; with the unmerged table that is
    // 1 plus the superclass count.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {

    return ATTRIBUTEINFO.length;
  }

}
