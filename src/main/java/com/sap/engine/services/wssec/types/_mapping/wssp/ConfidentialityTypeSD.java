/*
 * Describes how the XML schema type ConfidentialityType maps onto a Java bean, for use by a
 * generic encoding layer. The type has two optional attributes, Direction and Actor, and three
 * child elements, Algorithm, KeyInfo and MessageParts; each entry names its schema type, its Java
 * type and its bean getter and setter. The static initializer fills the shared ATTRIBUTEINFO and
 * FIELDINFO arrays once, when the class loads, building fields before attributes. Instance methods
 * only read those arrays, with one exception: the first call to _getFields merges the superclass
 * field descriptors into FIELDINFO and records that in init. All instances share this static
 * state.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

public class ConfidentialityTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
    /**
     * Holds one descriptor per XML attribute; initAttribs builds it and _getAttributes returns it
     * as it is.
     */
    private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Element descriptors built by initFields; _getFields later replaces this reference with the
     * array that _insertFieldInfo returns from the superclass descriptors and these.
     */
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    /**
     * Namespace of the schema type described here, paired with the local name returned by
     * _d_originalLocalName.
     */
    public java.lang.String _d_originalUri() {
        return "http://schemas.xmlsoap.org/ws/2002/12/secext";
    }

    public java.lang.String _d_originalLocalName() {
        return "ConfidentialityType";
    }

    /**
     * Builds one descriptor per attribute; the null check makes a second call do nothing. Because
     * a synchronized static method locks the class, two concurrent callers cannot both build the
     * array.
     */
    private static synchronized void initAttribs() {
        if (ConfidentialityTypeSD.ATTRIBUTEINFO != null) {
            return;
        }
        // The array size must match the number of entries filled below, because
        // _getNumberOfAttributes reports its length; here it is 2.
        ConfidentialityTypeSD.ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[2];
        ConfidentialityTypeSD.ATTRIBUTEINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        ConfidentialityTypeSD.ATTRIBUTEINFO[1] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].fieldLocalName = "Direction";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].fieldUri = "";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].fieldJavaName = "Direction";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].typeName = "string";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].defaultValue = null;
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].required = false;
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].setterMethod = "setDirection";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].getterMethod = "getDirection";
        ConfidentialityTypeSD.ATTRIBUTEINFO[0].checkMethod = null;
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].fieldLocalName = "Actor";
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].fieldUri = "";
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].fieldJavaName = "Actor";
        // Actor is declared anyURI in the schema, but its typeJavaName shows the bean holds it as
        // a java.lang.String.
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].typeName = "anyURI";
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].defaultValue = null;
        // Neither attribute is required, and neither has a default value.
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].required = false;
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].setterMethod = "setActor";
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].getterMethod = "getActor";
        ConfidentialityTypeSD.ATTRIBUTEINFO[1].checkMethod = null;
        return;
    }

    /**
     * Builds the element descriptors in the order Algorithm, KeyInfo, MessageParts; like
     * initAttribs, it returns at once if the array already exists.
     */
    private static synchronized void initFields() {
        if (ConfidentialityTypeSD.FIELDINFO != null) {
            return;
        }
        ConfidentialityTypeSD.FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[3];
        ConfidentialityTypeSD.FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        ConfidentialityTypeSD.FIELDINFO[1] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        ConfidentialityTypeSD.FIELDINFO[2] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        ConfidentialityTypeSD.FIELDINFO[0].defaultValue = null;
        ConfidentialityTypeSD.FIELDINFO[0].fieldJavaName = "Algorithm";
        ConfidentialityTypeSD.FIELDINFO[0].fieldLocalName = "Algorithm";
        ConfidentialityTypeSD.FIELDINFO[0].fieldModel = 1;
        ConfidentialityTypeSD.FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        ConfidentialityTypeSD.FIELDINFO[0].isSoapArray = false;
        // maxOccurs is Integer.MAX_VALUE, the largest int, and minOccurs is 0, so Algorithm may be
        // absent or repeated; its Java type is therefore an AlgorithmType array.
        ConfidentialityTypeSD.FIELDINFO[0].maxOccurs = 2147483647;
        ConfidentialityTypeSD.FIELDINFO[0].minOccurs = 0;
        ConfidentialityTypeSD.FIELDINFO[0].nillable = false;
        ConfidentialityTypeSD.FIELDINFO[0].soapArrayDimensions = 0;
        ConfidentialityTypeSD.FIELDINFO[0].soapArrayItemTypeJavaName = null;
        ConfidentialityTypeSD.FIELDINFO[0].soapArrayItemTypeLocalName = null;
        ConfidentialityTypeSD.FIELDINFO[0].soapArrayItemTypeUri = null;
        ConfidentialityTypeSD.FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wssp.AlgorithmType[]";
        ConfidentialityTypeSD.FIELDINFO[0].typeLocalName = "AlgorithmType";
        ConfidentialityTypeSD.FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        ConfidentialityTypeSD.FIELDINFO[0].getterMethod = "getAlgorithm";
        ConfidentialityTypeSD.FIELDINFO[0].setterMethod = "setAlgorithm";
        ConfidentialityTypeSD.FIELDINFO[0].checkMethod = null;
        ConfidentialityTypeSD.FIELDINFO[1].defaultValue = null;
        ConfidentialityTypeSD.FIELDINFO[1].fieldJavaName = "KeyInfo";
        ConfidentialityTypeSD.FIELDINFO[1].fieldLocalName = "KeyInfo";
        ConfidentialityTypeSD.FIELDINFO[1].fieldModel = 1;
        ConfidentialityTypeSD.FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        ConfidentialityTypeSD.FIELDINFO[1].isSoapArray = false;
        // KeyInfo occurs at most once and may be absent, so its Java type is a single KeyInfoType
        // rather than an array.
        ConfidentialityTypeSD.FIELDINFO[1].maxOccurs = 1;
        ConfidentialityTypeSD.FIELDINFO[1].minOccurs = 0;
        ConfidentialityTypeSD.FIELDINFO[1].nillable = false;
        ConfidentialityTypeSD.FIELDINFO[1].soapArrayDimensions = 0;
        ConfidentialityTypeSD.FIELDINFO[1].soapArrayItemTypeJavaName = null;
        ConfidentialityTypeSD.FIELDINFO[1].soapArrayItemTypeLocalName = null;
        ConfidentialityTypeSD.FIELDINFO[1].soapArrayItemTypeUri = null;
        ConfidentialityTypeSD.FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.wssp.KeyInfoType";
        ConfidentialityTypeSD.FIELDINFO[1].typeLocalName = "KeyInfoType";
        ConfidentialityTypeSD.FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        ConfidentialityTypeSD.FIELDINFO[1].getterMethod = "getKeyInfo";
        ConfidentialityTypeSD.FIELDINFO[1].setterMethod = "setKeyInfo";
        ConfidentialityTypeSD.FIELDINFO[1].checkMethod = null;
        ConfidentialityTypeSD.FIELDINFO[2].defaultValue = null;
        ConfidentialityTypeSD.FIELDINFO[2].fieldJavaName = "MessageParts";
        ConfidentialityTypeSD.FIELDINFO[2].fieldLocalName = "MessageParts";
        ConfidentialityTypeSD.FIELDINFO[2].fieldModel = 1;
        ConfidentialityTypeSD.FIELDINFO[2].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        ConfidentialityTypeSD.FIELDINFO[2].isSoapArray = false;
        ConfidentialityTypeSD.FIELDINFO[2].maxOccurs = 2147483647;
        // MessageParts is the only element of this type with minOccurs 1, so at least one must be
        // present; repeats are held in an XPathSoap array.
        ConfidentialityTypeSD.FIELDINFO[2].minOccurs = 1;
        ConfidentialityTypeSD.FIELDINFO[2].nillable = false;
        ConfidentialityTypeSD.FIELDINFO[2].soapArrayDimensions = 0;
        ConfidentialityTypeSD.FIELDINFO[2].soapArrayItemTypeJavaName = null;
        ConfidentialityTypeSD.FIELDINFO[2].soapArrayItemTypeLocalName = null;
        ConfidentialityTypeSD.FIELDINFO[2].soapArrayItemTypeUri = null;
        ConfidentialityTypeSD.FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.wssp.XPathSoap[]";
        ConfidentialityTypeSD.FIELDINFO[2].typeLocalName = "XPathSoap";
        ConfidentialityTypeSD.FIELDINFO[2].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        ConfidentialityTypeSD.FIELDINFO[2].getterMethod = "getMessageParts";
        ConfidentialityTypeSD.FIELDINFO[2].setterMethod = "setMessageParts";
        ConfidentialityTypeSD.FIELDINFO[2].checkMethod = null;
        return;
    }

    /**
     * Fixed model code; IntegrityTypeSD, MessageAgeTypeSD and SecurityHeaderPolTypeSD return the
     * same value, 3.
     */
    public int _getModelType() {
        return 3;
    }

    static {
        // Runs at class load, so both arrays exist before any instance method reads them;
        // otherwise _getFields and the counting methods would dereference null.
        ConfidentialityTypeSD.initFields();
        ConfidentialityTypeSD.initAttribs();
    }

    /**
     * On the first call, fetches the superclass descriptors, stores the result of _insertFieldInfo
     * in FIELDINFO and sets init, so later calls return the stored array without merging again.
     */
    public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
        if (!ConfidentialityTypeSD.init) {
            com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
            ConfidentialityTypeSD.FIELDINFO = this._insertFieldInfo(parent, ConfidentialityTypeSD.FIELDINFO);
            ConfidentialityTypeSD.init = true;
        }
        return ConfidentialityTypeSD.FIELDINFO;
    }

    /**
     * Adds this type's element count to the superclass count; with the array built by initFields,
     * that is 3 plus whatever super._getNumberOfFields returns.
     */
    public int _getNumberOfFields() {
        return ConfidentialityTypeSD.FIELDINFO.length + super._getNumberOfFields();
    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
        return ConfidentialityTypeSD.ATTRIBUTEINFO;
    }

    /**
     * Returns the length of ATTRIBUTEINFO: 2, for Direction and Actor.
     */
    public int _getNumberOfAttributes() {
        return ConfidentialityTypeSD.ATTRIBUTEINFO.length;
    }

    /**
     * Shared by every instance; it stays false until the first _getFields call has merged in the
     * superclass descriptors.
     */
    private static boolean init = false;
}
