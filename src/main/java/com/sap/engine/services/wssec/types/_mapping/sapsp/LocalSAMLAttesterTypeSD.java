/*
 * Describes the schema type LocalSAMLAttesterType as two required child elements, Name and
 * SecurityToken, with no attributes. Each element occurs exactly once and is not nillable. The
 * static initializer builds the descriptor arrays once, when the class loads. On its first call,
 * _getFields folds in the parent's descriptors and caches the combined array in FIELDINFO, guarded
 * by the static init flag.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LocalSAMLAttesterTypeSD extends GeneratedComplexType {

  public LocalSAMLAttesterTypeSD() {}

  public String _d_originalUri() {
      return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
  }

  public String _d_originalLocalName() {
      return "LocalSAMLAttesterType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO = null;
  private static FieldInfo[] FIELDINFO = null;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];

    return;
  } // initAttribs method

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FieldInfo fi;
    // There are two slots, one per child element, filled below in this order: index 0 is Name and
    // index 1 is SecurityToken.
    FIELDINFO = new FieldInfo[2];
    
    fi = FIELDINFO[0] = new FieldInfo();
    
    fi.defaultValue = null;
    fi.fieldJavaName = "Name";
    fi.fieldLocalName = "Name";
    fi.fieldModel = 1;
    // Name uses the same namespace as the type itself and maps to the Java class SimpleStringType;
    // minOccurs and maxOccurs of 1 make it mandatory and single.
    fi.fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    fi.minOccurs = 1;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    fi.typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    fi.typeLocalName = "SimpleStringType";
    fi.typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.getterMethod = "getName";
    fi.setterMethod = "setName";
    fi.checkMethod = null;
	
    fi = FIELDINFO[1] = new FieldInfo();
    
    fi.defaultValue = null;
    fi.fieldJavaName = "SecurityToken";
    fi.fieldLocalName = "SecurityToken";
    fi.fieldModel = 1;
    // SecurityToken comes from a different namespace than the type, so both its element URI and
    // its type URI point there rather than at the type's own namespace.
    fi.fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    fi.minOccurs = 1;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    fi.typeJavaName = "com.sap.engine.services.wssec.types.wssp.SecurityTokenType";
    fi.typeLocalName = "SecurityTokenType";
    fi.typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    fi.getterMethod = "getSecurityToken";
    fi.setterMethod = "setSecurityToken";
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

  /**
   * Returns the fixed model code 3, the same code the other element-based descriptors here return,
   * while the text-content descriptors return 0.
   */
  public int _getModelType() { return 3; }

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

} // end of LocalSAMLAttesterTypeSD
