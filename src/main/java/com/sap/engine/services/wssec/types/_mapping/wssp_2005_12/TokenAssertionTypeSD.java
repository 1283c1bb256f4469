/*
 * Describes the WS-SecurityPolicy TokenAssertionType complex type to the generic serializer. It
 * has one optional IncludeToken attribute, mapped to a String, and one wildcard element list held
 * as DOM Elements. Class loading fills both static descriptor arrays. The first _getFields call
 * merges in the superclass fields.
 */
package com.sap.engine.services.wssec.types._mapping.wssp_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TokenAssertionTypeSD extends GeneratedComplexType {

    private static AttributeInfo[] ATTRIBUTEINFO;

    public String _d_originalUri() { return "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy"; }
    public String _d_originalLocalName() { return "TokenAssertionType"; }
  private static synchronized void initAttribs() {

    if (ATTRIBUTEINFO != null) return;


    // A single attribute entry, so _getNumberOfAttributes returns 1.
    ATTRIBUTEINFO    = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();

    ATTRIBUTEINFO[0].fieldLocalName = "IncludeToken";
    ATTRIBUTEINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    ATTRIBUTEINFO[0].fieldJavaName = "IncludeToken";
    // The schema type is IncludeTokenOpenType, but the value is carried as a plain
    // java.lang.String with no check method.
    ATTRIBUTEINFO[0].typeName = "IncludeTokenOpenType";
    ATTRIBUTEINFO[0].typeUri = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // Optional and without a default, so an absent attribute leaves the value null.
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setIncludeToken";
    ATTRIBUTEINFO[0].getterMethod = "getIncludeToken";
    ATTRIBUTEINFO[0].checkMethod = null;
  }
    private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {

    // Returns early once the array exists, so a repeated call keeps the first array.
    if (FIELDINFO != null) return;


    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();

    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "_any";
    // The wildcard has an empty local name and URI, and minOccurs 0 with an Integer.MAX_VALUE
    // upper bound, so it accepts zero or more arbitrary elements.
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

  static { 

    // Runs at class load, before any instance can call _getFields.
    initFields();
    initAttribs();

  }

  /**
   * Its initializer runs after the static block, which does not use it, so the merge is still
   * pending on the first _getFields call.
   */
  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // The merge runs once; afterwards FIELDINFO holds the superclass fields together with this
    // type's wildcard entry.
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
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    // Every caller receives this same shared array.
    return ATTRIBUTEINFO;
  }

  /**
   * Subclasses have to override this method when they add attribute
   * informations to [ATTRIBUTEINFO].
   */
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
