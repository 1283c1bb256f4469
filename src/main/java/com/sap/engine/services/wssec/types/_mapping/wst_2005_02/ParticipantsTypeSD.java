/*
 * Supplies the encoding layer with the shape of the ParticipantsType complex type in the WS-Trust
 * 2005/02 namespace: an optional Primary participant, any number of Participant entries, and any
 * number of extra elements, with no attributes. The static block builds the three field
 * descriptors and an empty attribute table when the class loads. The first _getFields call merges
 * the superclass's descriptors into that static field table, and all instances share the result
 * from then on.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ParticipantsTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://schemas.xmlsoap.org/ws/2005/02/trust";
  }

  public String _d_originalLocalName() {
    return "ParticipantsType";
  }

  /**
   * Stays an empty array, so _getNumberOfAttributes returns 0.
   */
  private static AttributeInfo ATTRIBUTEINFO[];
  
  private static FieldInfo FIELDINFO[];
  
  private synchronized static void initAttribs() {
    
    // Returns early once the array exists, so only the first call allocates it.
    if (ATTRIBUTEINFO != null) return;
    
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
  
  private synchronized static void initFields() {
    
    if (FIELDINFO != null) return;
  
    // All three descriptor objects are created before any is filled, so the assignments below
    // never meet a null slot.
    FIELDINFO = new FieldInfo[3];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[2] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    // Primary is optional and single (minOccurs 0, maxOccurs 1), qualified by the trust namespace
    // and mapped to one ParticipantType object.
    FIELDINFO[0].fieldJavaName = "Primary";
    FIELDINFO[0].fieldLocalName = "Primary";
    // Primary and Participant share model code 1, while the wildcard entry further down uses 5.
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_02.ParticipantType";
    FIELDINFO[0].typeLocalName = "ParticipantType";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
    FIELDINFO[0].getterMethod = "getPrimary";
    FIELDINFO[0].setterMethod = "setPrimary";
    FIELDINFO[0].checkMethod = null;
  
    FIELDINFO[1].defaultValue = null;
    // Participant may occur from 0 up to Integer.MAX_VALUE times, so its Java type is a
    // ParticipantType array even though isSoapArray is false; repetition comes from maxOccurs, not
    // SOAP array encoding.
    FIELDINFO[1].fieldJavaName = "Participant";
    FIELDINFO[1].fieldLocalName = "Participant";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_02.ParticipantType[]";
    FIELDINFO[1].typeLocalName = "ParticipantType";
    FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
    FIELDINFO[1].getterMethod = "getParticipant";
    FIELDINFO[1].setterMethod = "setParticipant";
    FIELDINFO[1].checkMethod = null;
  
    FIELDINFO[2].defaultValue = null;
    // The wildcard entry has an empty local name and namespace and collects any further elements
    // into an org.w3c.dom.Element array, allowing from 0 up to Integer.MAX_VALUE of them.
    FIELDINFO[2].fieldJavaName = "_any";
    FIELDINFO[2].fieldLocalName = "";
    FIELDINFO[2].fieldModel = 5;
    FIELDINFO[2].fieldUri = "";
    FIELDINFO[2].isSoapArray = false;
    FIELDINFO[2].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[2].minOccurs = 0;
    FIELDINFO[2].nillable = false;
    FIELDINFO[2].soapArrayDimensions = 0;
    FIELDINFO[2].soapArrayItemTypeJavaName = null;
    FIELDINFO[2].soapArrayItemTypeLocalName = null;
    FIELDINFO[2].soapArrayItemTypeUri = null;
    FIELDINFO[2].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[2].typeLocalName = "anyType";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    // Getter and setter names are held as strings and are not checked by the compiler against the
    // mapped class.
    FIELDINFO[2].getterMethod = "get_any";
    FIELDINFO[2].setterMethod = "set_any";
    FIELDINFO[2].checkMethod = null;

  }

  public int _getModelType() {
    return 3;
  }

  static {
    // Fills both tables at class load, before any instance method can read them.
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // Until init is set, the superclass descriptors are combined with the three entries here and
    // the combined array replaces FIELDINFO; after that the stored array is returned as is.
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
    // Adds the superclass count to whatever FIELDINFO holds now; with the three local entries
    // unmerged, a superclass count of 2 gives 3 + 2 = 5.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {

    return ATTRIBUTEINFO.length;
  }

}
