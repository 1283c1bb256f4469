package com.sap.engine.services.wssec.types._mapping.wsse;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Describes BinarySecurityTokenType (wsse secext 1.0): the encoded token as string content, with
 * the optional wsu:Id and the unqualified EncodingType and ValueType attributes.
 */
public class BinarySecurityTokenTypeSD extends GeneratedComplexType {

  public BinarySecurityTokenTypeSD() {}

  public String _d_originalUri() {
      return "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
  }

  public String _d_originalLocalName() {
      return "BinarySecurityTokenType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO = null;
  private static FieldInfo[] FIELDINFO = null;

  private static AttributeInfo attribute(String localName, String uri, String javaName) {
    AttributeInfo ai = new AttributeInfo();
    ai.fieldLocalName = localName;
    ai.fieldUri = uri;
    ai.fieldJavaName = javaName;
    ai.typeName = "string";
    ai.typeUri = "http://www.w3.org/2001/XMLSchema";
    ai.typeJavaName = "java.lang.String";
    ai.defaultValue = null;
    ai.required = false;
    ai.setterMethod = "set" + javaName;
    ai.getterMethod = "get" + javaName;
    ai.checkMethod = null;
    return ai;
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[3];
    ATTRIBUTEINFO[0] = attribute("Id",
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id");
    ATTRIBUTEINFO[1] = attribute("EncodingType", "", "EncodingType");
    ATTRIBUTEINFO[2] = attribute("ValueType", "", "ValueType");
  } // initAttribs method

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FieldInfo fi;
    FIELDINFO = new FieldInfo[1];

    fi = FIELDINFO[0] = new FieldInfo();
    fi.defaultValue = null;
    fi.fieldJavaName = "SimpleContent";
    // the element's text, not a child element
    fi.fieldLocalName = "";
    fi.fieldModel = 0;
    fi.fieldUri = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    fi.minOccurs = 1;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    fi.typeJavaName = "java.lang.String";
    fi.typeLocalName = "string";
    fi.typeUri = "http://www.w3.org/2001/XMLSchema";
    fi.getterMethod = "getSimpleContent";
    fi.setterMethod = "setSimpleContent";
    fi.checkMethod = null;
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

} // end of BinarySecurityTokenTypeSD
