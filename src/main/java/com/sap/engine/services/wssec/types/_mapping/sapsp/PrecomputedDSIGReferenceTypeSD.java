/*
 * Describes the schema type PrecomputedDSIGReferenceType as holding one optional Reference element
 * from the XML digital signature namespace, with no attributes. The static initializer fills the
 * tables when the class loads. On its first call, _getFields swaps in the array merged with the
 * parent's fields. After that, the static init flag makes later calls return the cached array.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PrecomputedDSIGReferenceTypeSD extends GeneratedComplexType {

  public PrecomputedDSIGReferenceTypeSD() {}

  public String _d_originalUri() {
      return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
  }

  public String _d_originalLocalName() {
      return "PrecomputedDSIGReferenceType";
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
    FIELDINFO = new FieldInfo[1];
    
    fi = FIELDINFO[0] = new FieldInfo();
    
    fi.defaultValue = null;
    fi.fieldJavaName = "Reference";
    fi.fieldLocalName = "Reference";
    fi.fieldModel = 1;
    fi.fieldUri = "http://www.w3.org/2000/09/xmldsig#";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    // minOccurs 0 with maxOccurs 1 makes Reference optional, so a message may omit it; it is the
    // only optional field among these descriptors.
    fi.minOccurs = 0;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    // The element maps to the Java class ReferenceType in the dsig types package, and both its
    // element URI and its type URI use the signature namespace rather than the type's own
    // namespace.
    fi.typeJavaName = "com.sap.engine.services.wssec.types.dsig.ReferenceType";
    fi.typeLocalName = "ReferenceType";
    fi.typeUri = "http://www.w3.org/2000/09/xmldsig#";
    fi.getterMethod = "getReference";
    fi.setterMethod = "setReference";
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

  public int _getModelType() { return 3; }

  private static boolean init = false;

  static {
    initFields();
    // Static initializers run in textual order, so this block runs after the null initializers
    // above and the tables it builds are not reset.
    initAttribs();
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

} // end of PrecomputedDSIGReferenceTypeSD
