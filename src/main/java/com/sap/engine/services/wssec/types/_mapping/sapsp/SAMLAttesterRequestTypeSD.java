/*
 * Describes, as static metadata, how Java objects map to and from the XML complex type
 * SAMLAttesterRequestType: eight element fields and no attributes. Each field is a FieldInfo that
 * records its Java name, XML name and namespace, type, and accessor names. A static initializer
 * fills both tables when the class loads. On its first guarded call, _getFields swaps the field
 * table for the array that _insertFieldInfo builds from the parent's fields and these eight. All
 * instances share these static arrays, so none of this is per-object state.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SAMLAttesterRequestTypeSD extends GeneratedComplexType {
  /**
   * Together with _d_originalLocalName this names the XML type; seven of the eight fields below
   * share this namespace, and only SubjectName uses another one.
   */
  public String _d_originalUri() {
    return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
  }

  public String _d_originalLocalName() {
    return "SAMLAttesterRequestType";
  }

  /**
   * Attribute table shared by all instances; it is built with zero entries, so this type declares
   * no XML attributes.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  /**
   * Called from the static initializer; the null check makes any later call a no-op, so an array
   * already built is never replaced here.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  /**
   * Field table shared by every instance: it holds the eight entries from initFields until the
   * first _getFields call replaces it with the array returned by _insertFieldInfo.
   */
  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    // Each of the eight slots gets its own FieldInfo before the per-field blocks below set values;
    // adding a field means raising this length and adding one more block at the new index.
    FIELDINFO = new FieldInfo[8];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[2] = new FieldInfo();
    FIELDINFO[3] = new FieldInfo();
    FIELDINFO[4] = new FieldInfo();
    FIELDINFO[5] = new FieldInfo();
    FIELDINFO[6] = new FieldInfo();
    FIELDINFO[7] = new FieldInfo();

    // Every field here is a single required element: minOccurs and maxOccurs are both 1, nillable
    // is false, no SOAP array data is set, and fieldModel is 1 for all eight.
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SubjectName";
    FIELDINFO[0].fieldLocalName = "SubjectName";
    FIELDINFO[0].fieldModel = 1;
    // SubjectName is the only field whose element namespace and type namespace differ from this
    // class's own, and its type is SubjectNameType rather than SimpleStringType.
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wssp.SubjectNameType";
    FIELDINFO[0].typeLocalName = "SubjectNameType";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    // Accessor names are plain strings, so a typo or a renamed getter or setter is not caught at
    // compile time.
    FIELDINFO[0].getterMethod = "getSubjectName";
    FIELDINFO[0].setterMethod = "setSubjectName";
    FIELDINFO[0].checkMethod = null;

    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "AuthenticationMethod";
    FIELDINFO[1].fieldLocalName = "AuthenticationMethod";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    FIELDINFO[1].minOccurs = 1;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    // AuthenticationMethod, AuthenticationInstant, Validity, DoNotCache and AttesterName all use
    // SimpleStringType from this class's own namespace.
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    FIELDINFO[1].typeLocalName = "SimpleStringType";
    FIELDINFO[1].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[1].getterMethod = "getAuthenticationMethod";
    FIELDINFO[1].setterMethod = "setAuthenticationMethod";
    FIELDINFO[1].checkMethod = null;

    FIELDINFO[2].defaultValue = null;
    FIELDINFO[2].fieldJavaName = "AuthenticationInstant";
    FIELDINFO[2].fieldLocalName = "AuthenticationInstant";
    FIELDINFO[2].fieldModel = 1;
    FIELDINFO[2].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[2].isSoapArray = false;
    FIELDINFO[2].maxOccurs = 1;
    FIELDINFO[2].minOccurs = 1;
    FIELDINFO[2].nillable = false;
    FIELDINFO[2].soapArrayDimensions = 0;
    FIELDINFO[2].soapArrayItemTypeJavaName = null;
    FIELDINFO[2].soapArrayItemTypeLocalName = null;
    FIELDINFO[2].soapArrayItemTypeUri = null;
    FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    FIELDINFO[2].typeLocalName = "SimpleStringType";
    FIELDINFO[2].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[2].getterMethod = "getAuthenticationInstant";
    FIELDINFO[2].setterMethod = "setAuthenticationInstant";
    FIELDINFO[2].checkMethod = null;

    FIELDINFO[3].defaultValue = null;
    FIELDINFO[3].fieldJavaName = "Validity";
    FIELDINFO[3].fieldLocalName = "Validity";
    FIELDINFO[3].fieldModel = 1;
    FIELDINFO[3].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[3].isSoapArray = false;
    FIELDINFO[3].maxOccurs = 1;
    FIELDINFO[3].minOccurs = 1;
    FIELDINFO[3].nillable = false;
    FIELDINFO[3].soapArrayDimensions = 0;
    FIELDINFO[3].soapArrayItemTypeJavaName = null;
    FIELDINFO[3].soapArrayItemTypeLocalName = null;
    FIELDINFO[3].soapArrayItemTypeUri = null;
    FIELDINFO[3].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    FIELDINFO[3].typeLocalName = "SimpleStringType";
    FIELDINFO[3].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[3].getterMethod = "getValidity";
    FIELDINFO[3].setterMethod = "setValidity";
    FIELDINFO[3].checkMethod = null;

    FIELDINFO[4].defaultValue = null;
    FIELDINFO[4].fieldJavaName = "DoNotCache";
    FIELDINFO[4].fieldLocalName = "DoNotCache";
    FIELDINFO[4].fieldModel = 1;
    FIELDINFO[4].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[4].isSoapArray = false;
    FIELDINFO[4].maxOccurs = 1;
    FIELDINFO[4].minOccurs = 1;
    FIELDINFO[4].nillable = false;
    FIELDINFO[4].soapArrayDimensions = 0;
    FIELDINFO[4].soapArrayItemTypeJavaName = null;
    FIELDINFO[4].soapArrayItemTypeLocalName = null;
    FIELDINFO[4].soapArrayItemTypeUri = null;
    FIELDINFO[4].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    FIELDINFO[4].typeLocalName = "SimpleStringType";
    FIELDINFO[4].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[4].getterMethod = "getDoNotCache";
    FIELDINFO[4].setterMethod = "setDoNotCache";
    FIELDINFO[4].checkMethod = null;

    FIELDINFO[5].defaultValue = null;
    FIELDINFO[5].fieldJavaName = "Modulus";
    // Java name and XML local name differ only in case: Java Modulus maps to the element modulus,
    // and the same holds for Exponent at index 6.
    FIELDINFO[5].fieldLocalName = "modulus";
    FIELDINFO[5].fieldModel = 1;
    FIELDINFO[5].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[5].isSoapArray = false;
    FIELDINFO[5].maxOccurs = 1;
    FIELDINFO[5].minOccurs = 1;
    FIELDINFO[5].nillable = false;
    FIELDINFO[5].soapArrayDimensions = 0;
    FIELDINFO[5].soapArrayItemTypeJavaName = null;
    FIELDINFO[5].soapArrayItemTypeLocalName = null;
    FIELDINFO[5].soapArrayItemTypeUri = null;
    // Modulus and Exponent are held as byte[] in Java, while their XML type is CryptoBinary from
    // the XML Signature namespace.
    FIELDINFO[5].typeJavaName = "byte[]";
    FIELDINFO[5].typeLocalName = "CryptoBinary";
    FIELDINFO[5].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[5].getterMethod = "getModulus";
    FIELDINFO[5].setterMethod = "setModulus";
    FIELDINFO[5].checkMethod = null;

    FIELDINFO[6].defaultValue = null;
    FIELDINFO[6].fieldJavaName = "Exponent";
    FIELDINFO[6].fieldLocalName = "exponent";
    FIELDINFO[6].fieldModel = 1;
    FIELDINFO[6].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[6].isSoapArray = false;
    FIELDINFO[6].maxOccurs = 1;
    FIELDINFO[6].minOccurs = 1;
    FIELDINFO[6].nillable = false;
    FIELDINFO[6].soapArrayDimensions = 0;
    FIELDINFO[6].soapArrayItemTypeJavaName = null;
    FIELDINFO[6].soapArrayItemTypeLocalName = null;
    FIELDINFO[6].soapArrayItemTypeUri = null;
    FIELDINFO[6].typeJavaName = "byte[]";
    FIELDINFO[6].typeLocalName = "CryptoBinary";
    FIELDINFO[6].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[6].getterMethod = "getExponent";
    FIELDINFO[6].setterMethod = "setExponent";
    FIELDINFO[6].checkMethod = null;

    FIELDINFO[7].defaultValue = null;
    FIELDINFO[7].fieldJavaName = "AttesterName";
    FIELDINFO[7].fieldLocalName = "AttesterName";
    FIELDINFO[7].fieldModel = 1;
    FIELDINFO[7].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[7].isSoapArray = false;
    FIELDINFO[7].maxOccurs = 1;
    FIELDINFO[7].minOccurs = 1;
    FIELDINFO[7].nillable = false;
    FIELDINFO[7].soapArrayDimensions = 0;
    FIELDINFO[7].soapArrayItemTypeJavaName = null;
    FIELDINFO[7].soapArrayItemTypeLocalName = null;
    FIELDINFO[7].soapArrayItemTypeUri = null;
    FIELDINFO[7].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    FIELDINFO[7].typeLocalName = "SimpleStringType";
    FIELDINFO[7].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[7].getterMethod = "getAttesterName";
    FIELDINFO[7].setterMethod = "setAttesterName";
    FIELDINFO[7].checkMethod = null;

  }

  /**
   * Fixed model type 3 for this complex type; the element fields inside it all use fieldModel 1.
   */
  public int _getModelType() {
    return 3;
  }

  static {
    // Runs when the class loads, so FIELDINFO and ATTRIBUTEINFO are non-null before any instance
    // method can use them.
    initFields();
    initAttribs();
  }
  /**
   * Its initializer runs after the static block above, in textual order; the block never touches
   * init, so it starts false either way.
   */
  private static boolean init = false;

  /**
   * On the first call it reads the parent's field table and stores in FIELDINFO the array that
   * _insertFieldInfo builds from it and the eight local entries. It then sets init, so later calls
   * return that stored array directly.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  /**
   * Adds the current length of FIELDINFO to the parent's count; before any _getFields call that is
   * 8 plus the parent's number.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  /**
   * Returns the shared static array itself, here of length 0, so _getNumberOfAttributes yields 0.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
