/*
 * Describes the WS-SecurityPolicy SePartsType complex type to the generic serializer. The type has
 * no attributes and three child elements: an optional single Body of EmptyType, any number of
 * Header elements held as a HeaderType array, and a wildcard that collects any other elements as
 * DOM Elements. Class loading fills FIELDINFO and ATTRIBUTEINFO once. The first _getFields call
 * merges the superclass descriptors into FIELDINFO, and every later caller gets that merged array.
 */
package com.sap.engine.services.wssec.types._mapping.wssp_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SePartsTypeSD extends GeneratedComplexType {

    /**
     * Shared by all instances and handed out as-is by _getAttributes.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;

    public String _d_originalUri() { return "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy"; }
    public String _d_originalLocalName() { return "SePartsType"; }
  private static synchronized void initAttribs() {

    // Returns early once the array exists, so a repeated call keeps the first array instead of
    // building a new one.
    if (ATTRIBUTEINFO != null) return;


    // Zero-length rather than null, so _getNumberOfAttributes returns 0 instead of throwing.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
    private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {

    if (FIELDINFO != null) return;


    // Entries are filled in the order Body, Header, wildcard, and _insertFieldInfo receives them
    // in that order.
    FIELDINFO = new FieldInfo[3];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[2] = new FieldInfo();

    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Body";
    FIELDINFO[0].fieldLocalName = "Body";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    FIELDINFO[0].isSoapArray = false;
    // With minOccurs 0 and maxOccurs 1, Body is absent or appears once, so it maps to a single
    // EmptyType rather than an array.
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wssp_2005_12.EmptyType";
    FIELDINFO[0].typeLocalName = "EmptyType";
    FIELDINFO[0].typeUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    FIELDINFO[0].getterMethod = "getBody";
    FIELDINFO[0].setterMethod = "setBody";
    FIELDINFO[0].checkMethod = null;
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "Header";
    FIELDINFO[1].fieldLocalName = "Header";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    FIELDINFO[1].isSoapArray = false;
    // Integer.MAX_VALUE is the upper bound, so any number of Header elements is allowed, which is
    // why the Java type is a HeaderType array.
    FIELDINFO[1].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.wssp_2005_12.HeaderType[]";
    FIELDINFO[1].typeLocalName = "HeaderType";
    FIELDINFO[1].typeUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    FIELDINFO[1].getterMethod = "getHeader";
    FIELDINFO[1].setterMethod = "setHeader";
    FIELDINFO[1].checkMethod = null;
    FIELDINFO[2].defaultValue = null;
    FIELDINFO[2].fieldJavaName = "_any";
    // The wildcard has an empty local name and URI because it matches no fixed element; its
    // content is kept as an org.w3c.dom.Element array typed as XML Schema anyType.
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
    FIELDINFO[2].getterMethod = "get_any";
    FIELDINFO[2].setterMethod = "set_any";
    FIELDINFO[2].checkMethod = null;
  }

    public int _getModelType() { return 3; }

  static { 

    // Both methods fill independent arrays, so their order does not matter.
    initFields();
    initAttribs();

  }

  /**
   * Declared after the static block, so this initializer runs after it; the block never reads it,
   * so it still starts false.
   */
  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // On the first call the superclass descriptors are combined with this type's, and the result
    // replaces the static FIELDINFO; later calls skip the merge and return the same array.
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init      = true;
    }
    return FIELDINFO;
  }

  /**
   * Subclasses have to override this method when they add field
   * informations to [FIELDINFO].
   */
  public int _getNumberOfFields() {
    // Adds the length of FIELDINFO to the count reported by the superclass.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  /**
   * Subclasses have to override this method when they add attribute
   * informations to [ATTRIBUTEINFO].
   */
  public int _getNumberOfAttributes() {
    // Returns 0 for this type, because the attribute array is empty.
    return ATTRIBUTEINFO.length;
  }
}
