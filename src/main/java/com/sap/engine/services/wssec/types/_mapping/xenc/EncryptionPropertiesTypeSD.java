/*
 * Supplies static schema metadata for the XML Encryption EncryptionPropertiesType: an optional Id
 * attribute and one repeating EncryptionProperty element. Its model type code is 3, where
 * CipherDataTypeSD uses 2. The class initializer builds the field and attribute arrays once each,
 * behind null guards. The first _getFields call merges the superclass descriptors in through
 * _insertFieldInfo and stores the result in the shared FIELDINFO, with the static init flag
 * preventing a second merge.
 */
package com.sap.engine.services.wssec.types._mapping.xenc;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EncryptionPropertiesTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://www.w3.org/2001/04/xmlenc#";
  }

  public String _d_originalLocalName() {
    return "EncryptionPropertiesType";
  }

  public int _getModelType() {
    // Fixed code handed to the framework; it is the same value that ReferenceTypeSD and
    // TransformsTypeSD return.
    return 3;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static FieldInfo[] FIELDINFO;

  private static boolean init = false;

  private static synchronized void initAttribs() {

    if (ATTRIBUTEINFO != null) {
      return;
    }

    // One slot, for the Id attribute declared in the schema comment below.
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();

      //<attribute name="Id" use="optional" type="ID"/>
    ATTRIBUTEINFO[0].fieldLocalName = "Id";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // use="optional" in the schema maps to required false; no default value is supplied.
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static synchronized void initFields() {

    if (FIELDINFO != null) {
      return;
    }

    // A single descriptor, but it stands for a repeating element rather than a single value.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    //<element name="EncryptionProperty" minOccurs="1" maxOccurs="unbounded" nillable="false" type="EncryptionPropertyType"/>
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "EncryptionProperty";
    FIELDINFO[0].fieldLocalName = "EncryptionProperty";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://www.w3.org/2001/04/xmlenc#";
    FIELDINFO[0].isSoapArray = false;
    // The schema's maxOccurs="unbounded" is represented by Integer.MAX_VALUE; with minOccurs 1, at
    // least one EncryptionProperty is expected.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // The Java type is an array, matching the unbounded occurrence; the schema type name stays the
    // element type EncryptionPropertyType.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.xenc.EncryptionPropertyType[]";
    FIELDINFO[0].typeLocalName = "EncryptionPropertyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/04/xmlenc#";
    FIELDINFO[0].getterMethod = "getEncryptionProperty";
    FIELDINFO[0].setterMethod = "setEncryptionProperty";
    // No isSet check method is declared for this array-typed field, unlike the single-valued
    // fields in CipherDataTypeSD.
    FIELDINFO[0].checkMethod = null;
  }

  static {
    // Fields are built before attributes, once per class load.
    initFields();
    initAttribs();
  }

  /**
   * The merge happens only on the first call; afterwards the cached merged array is returned.
   */
  public synchronized FieldInfo[] _getFields() {

    if (!init) {
      FieldInfo[] parent = super._getFields();
      // Parent descriptors go first and local descriptors second; the returned array replaces the
      // static FIELDINFO.
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }

    return FIELDINFO;
  }

  /**
   * Before any merge this is 1 plus the superclass count.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  /**
   * Always 1 here, because initAttribs built a one-entry array during class initialization.
   */
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
