/*
 * Describes the schema type LanguageType as one XML Schema string held as the element's text
 * content, with no attributes. A static initializer builds one field descriptor and an empty
 * attribute table once, when the class loads. The GeneratedComplexType overrides return these
 * tables. On the first _getFields call, the parent's descriptors are combined with this class's
 * array, and the result replaces FIELDINFO for all later callers.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LanguageTypeSD extends GeneratedComplexType {

  public LanguageTypeSD() {}

  public String _d_originalUri() {
      return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
  }

  public String _d_originalLocalName() {
      return "LanguageType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO = null;
  private static FieldInfo[] FIELDINFO = null;

  private static synchronized void initAttribs() {
    // Returns early if the table already exists, so repeated calls keep the first array; the table
    // is empty, so _getNumberOfAttributes returns 0.
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];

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
    fi.typeJavaName = "java.lang.String";
    fi.typeLocalName = "string";
    fi.typeUri = "http://www.w3.org/2001/XMLSchema";
    fi.getterMethod = "getSimpleContent";
    // The text value maps to java.lang.String and is read and written through getSimpleContent and
    // setSimpleContent; minOccurs and maxOccurs of 1 make it mandatory and single.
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
    // Static initializers run in textual order, so this block runs after the null initializers
    // above; if it came earlier, those initializers would reset both tables to null.
    initFields();
    initAttribs();
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

} // end of LanguageTypeSD
