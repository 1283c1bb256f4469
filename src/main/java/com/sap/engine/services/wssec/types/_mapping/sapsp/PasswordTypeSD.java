/*
 * Describes the schema type PasswordType as a string text value that carries one required
 * attribute, Type, and has no child elements. The static initializer builds both descriptor tables
 * once. _getAttributes returns the attribute array as it is. _getFields combines the parent's
 * field descriptors with the local one on first use and keeps the result in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PasswordTypeSD extends GeneratedComplexType {

  public PasswordTypeSD() {}

  public String _d_originalUri() {
      return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
  }

  public String _d_originalLocalName() {
      return "PasswordType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO = null;
  private static FieldInfo[] FIELDINFO = null;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    // There is one slot, for the Type attribute, so _getNumberOfAttributes returns 1 for this
    // class.
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "Type";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Type";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // required is true, so the attribute is marked mandatory; its value is an XML Schema string
    // accessed through getType and setType.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setType";
    ATTRIBUTEINFO[0].getterMethod = "getType";
    ATTRIBUTEINFO[0].checkMethod = null;

    return;
  } // initAttribs method

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FieldInfo fi;
    FIELDINFO = new FieldInfo[1];
    
    fi = FIELDINFO[0] = new FieldInfo();
    fi.defaultValue = null;
    fi.fieldJavaName = "SimpleContent";
    fi.fieldLocalName = "";
    fi.fieldModel = 0;
    fi.fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    fi.minOccurs = 1;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    // The text value maps to java.lang.String and is reached through getSimpleContent and
    // setSimpleContent, alongside the Type attribute.
    fi.typeJavaName = "java.lang.String";
    fi.typeLocalName = "string";
    fi.typeUri = "http://www.w3.org/2001/XMLSchema";
    fi.getterMethod = "getSimpleContent";
    fi.setterMethod = "setSimpleContent";
    fi.checkMethod = null;

    return;
  } // initFields method

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public synchronized FieldInfo[] _getFields() {
    // merge the inherited field descriptors in once
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  } // _getFields method

  public int _getModelType() { return 0; }

  private static boolean init = false;

  static {
    initFields();
    initAttribs();
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

} // end of PasswordTypeSD
