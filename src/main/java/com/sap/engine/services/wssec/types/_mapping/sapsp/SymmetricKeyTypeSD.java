/*
 * Describes the SymmetricKeyType schema type from the SecurityPolicy namespace. It has two
 * required attributes, Key and Algorithm, and one required element, ReferenceList, from the XML
 * Encryption namespace. The static initializer fills the field array first and then the attribute
 * array, and each is guarded so it is built only once. _getAttributes returns the attributes as
 * built. _getFields joins the superclass fields with the ReferenceList entry on its first call and
 * keeps that merged array in FIELDINFO from then on. The type reports model code 4.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SymmetricKeyTypeSD extends GeneratedComplexType {
    // Attributes
    private static AttributeInfo[] ATTRIBUTEINFO;

    // Fields
    private static FieldInfo[]     FIELDINFO;

    public String _d_originalUri() { return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; }

    public String _d_originalLocalName() { return "SymmetricKeyType"; }

    private synchronized static void initAttribs() {
        if (ATTRIBUTEINFO != null) return;
        // Both entries are marked required, and _getAttributes returns them in this order, Key
        // then Algorithm.
        ATTRIBUTEINFO = new AttributeInfo[2];

        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "Key";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Key";
        // Key is base64Binary in XML Schema but byte[] in Java, so its XML form is base64 text
        // while its Java value is raw bytes.
        ATTRIBUTEINFO[0].typeName = "base64Binary";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "byte[]";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setKey";
        ATTRIBUTEINFO[0].getterMethod = "getKey";
        ATTRIBUTEINFO[0].checkMethod = null;
        ATTRIBUTEINFO[1].fieldLocalName = "Algorithm";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Algorithm";
        // Algorithm is a plain XML Schema string held as java.lang.String, with no default value.
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = true;
        ATTRIBUTEINFO[1].setterMethod = "setAlgorithm";
        ATTRIBUTEINFO[1].getterMethod = "getAlgorithm";
        ATTRIBUTEINFO[1].checkMethod = null;
    }

    private synchronized static void initFields() {
        if (FIELDINFO != null) return;
        FIELDINFO = new FieldInfo[1];

        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        // Unlike the simple-content types in this package, this entry is a named child element: it
        // has its own local name, occurs exactly once, and maps to the ReferenceList class in the
        // xenc types package.
        FIELDINFO[0].fieldJavaName = "ReferenceList";
        FIELDINFO[0].fieldLocalName = "ReferenceList";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://www.w3.org/2001/04/xmlenc#";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.xenc.ReferenceList";
        // The element's type is identified by a path-like string into the schema rather than by a
        // plain type name.
        FIELDINFO[0].typeLocalName = "/schema/element[6]/complexType";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/04/xmlenc#";
        FIELDINFO[0].getterMethod = "getReferenceList";
        FIELDINFO[0].setterMethod = "setReferenceList";
        FIELDINFO[0].checkMethod = null;
    }

    public int _getModelType() { return 4; }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        if (init == false) {
          FieldInfo[] parent = super._getFields();
          // After this assignment, FIELDINFO holds the merged array rather than the single-entry
          // array built in initFields.
          FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
          init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }

    public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
