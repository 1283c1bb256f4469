/*
 * Describes how the XML schema type IntegrityType maps onto a Java bean: one optional Direction
 * attribute and four child elements, Algorithm, TokenInfo, Claims and MessageParts. Each entry
 * records the schema type, the Java type and the bean accessor names, which an encoding layer can
 * use to read and write the bean. A static initializer builds FIELDINFO, then ATTRIBUTEINFO, once
 * per class load. _getFields later merges the superclass descriptors into FIELDINFO a single time,
 * guarded by the shared init flag.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

public class IntegrityTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
    /**
     * Attribute descriptors; this type has one, Direction, so the array has length 1.
     */
    private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Element descriptors in schema order; _getFields replaces this reference with the merged
     * array after its first call.
     */
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    /**
     * Namespace of IntegrityType, the same namespace used by each element type below.
     */
    public java.lang.String _d_originalUri() {
        return "http://schemas.xmlsoap.org/ws/2002/12/secext";
    }

    public java.lang.String _d_originalLocalName() {
        return "IntegrityType";
    }

    /**
     * Returns immediately if the array already exists, so calling it again cannot replace
     * descriptors that callers may already hold.
     */
    private static synchronized void initAttribs() {
        if (IntegrityTypeSD.ATTRIBUTEINFO != null) {
            return;
        }
        // Sized for the single Direction attribute; _getNumberOfAttributes reports this length.
        IntegrityTypeSD.ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[1];
        IntegrityTypeSD.ATTRIBUTEINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        IntegrityTypeSD.ATTRIBUTEINFO[0].fieldLocalName = "Direction";
        IntegrityTypeSD.ATTRIBUTEINFO[0].fieldUri = "";
        IntegrityTypeSD.ATTRIBUTEINFO[0].fieldJavaName = "Direction";
        IntegrityTypeSD.ATTRIBUTEINFO[0].typeName = "string";
        IntegrityTypeSD.ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        IntegrityTypeSD.ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        IntegrityTypeSD.ATTRIBUTEINFO[0].defaultValue = null;
        // Direction is optional and has no default, so the bean's value is left to whatever
        // setDirection receives.
        IntegrityTypeSD.ATTRIBUTEINFO[0].required = false;
        IntegrityTypeSD.ATTRIBUTEINFO[0].setterMethod = "setDirection";
        IntegrityTypeSD.ATTRIBUTEINFO[0].getterMethod = "getDirection";
        IntegrityTypeSD.ATTRIBUTEINFO[0].checkMethod = null;
        return;
    }

    /**
     * Builds four element descriptors; the slot indexes 0 to 3 set the order in which the elements
     * are listed.
     */
    private static synchronized void initFields() {
        if (IntegrityTypeSD.FIELDINFO != null) {
            return;
        }
        IntegrityTypeSD.FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[4];
        IntegrityTypeSD.FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        IntegrityTypeSD.FIELDINFO[1] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        IntegrityTypeSD.FIELDINFO[2] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        IntegrityTypeSD.FIELDINFO[3] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        IntegrityTypeSD.FIELDINFO[0].defaultValue = null;
        IntegrityTypeSD.FIELDINFO[0].fieldJavaName = "Algorithm";
        IntegrityTypeSD.FIELDINFO[0].fieldLocalName = "Algorithm";
        IntegrityTypeSD.FIELDINFO[0].fieldModel = 1;
        IntegrityTypeSD.FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[0].isSoapArray = false;
        // Algorithm has minOccurs 0 and maxOccurs Integer.MAX_VALUE, which is why it maps to an
        // AlgorithmType array.
        IntegrityTypeSD.FIELDINFO[0].maxOccurs = 2147483647;
        IntegrityTypeSD.FIELDINFO[0].minOccurs = 0;
        IntegrityTypeSD.FIELDINFO[0].nillable = false;
        IntegrityTypeSD.FIELDINFO[0].soapArrayDimensions = 0;
        IntegrityTypeSD.FIELDINFO[0].soapArrayItemTypeJavaName = null;
        IntegrityTypeSD.FIELDINFO[0].soapArrayItemTypeLocalName = null;
        IntegrityTypeSD.FIELDINFO[0].soapArrayItemTypeUri = null;
        IntegrityTypeSD.FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wssp.AlgorithmType[]";
        IntegrityTypeSD.FIELDINFO[0].typeLocalName = "AlgorithmType";
        IntegrityTypeSD.FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[0].getterMethod = "getAlgorithm";
        IntegrityTypeSD.FIELDINFO[0].setterMethod = "setAlgorithm";
        IntegrityTypeSD.FIELDINFO[0].checkMethod = null;
        IntegrityTypeSD.FIELDINFO[1].defaultValue = null;
        IntegrityTypeSD.FIELDINFO[1].fieldJavaName = "TokenInfo";
        IntegrityTypeSD.FIELDINFO[1].fieldLocalName = "TokenInfo";
        IntegrityTypeSD.FIELDINFO[1].fieldModel = 1;
        IntegrityTypeSD.FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[1].isSoapArray = false;
        // TokenInfo is optional and occurs at most once, so its Java type is a single
        // TokenInfoType, not an array.
        IntegrityTypeSD.FIELDINFO[1].maxOccurs = 1;
        IntegrityTypeSD.FIELDINFO[1].minOccurs = 0;
        IntegrityTypeSD.FIELDINFO[1].nillable = false;
        IntegrityTypeSD.FIELDINFO[1].soapArrayDimensions = 0;
        IntegrityTypeSD.FIELDINFO[1].soapArrayItemTypeJavaName = null;
        IntegrityTypeSD.FIELDINFO[1].soapArrayItemTypeLocalName = null;
        IntegrityTypeSD.FIELDINFO[1].soapArrayItemTypeUri = null;
        IntegrityTypeSD.FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.wssp.TokenInfoType";
        IntegrityTypeSD.FIELDINFO[1].typeLocalName = "TokenInfoType";
        IntegrityTypeSD.FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[1].getterMethod = "getTokenInfo";
        IntegrityTypeSD.FIELDINFO[1].setterMethod = "setTokenInfo";
        IntegrityTypeSD.FIELDINFO[1].checkMethod = null;
        IntegrityTypeSD.FIELDINFO[2].defaultValue = null;
        IntegrityTypeSD.FIELDINFO[2].fieldJavaName = "Claims";
        IntegrityTypeSD.FIELDINFO[2].fieldLocalName = "Claims";
        IntegrityTypeSD.FIELDINFO[2].fieldModel = 1;
        IntegrityTypeSD.FIELDINFO[2].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[2].isSoapArray = false;
        // Claims, like Algorithm, may be absent or repeated and maps to a ClaimsType array.
        IntegrityTypeSD.FIELDINFO[2].maxOccurs = 2147483647;
        IntegrityTypeSD.FIELDINFO[2].minOccurs = 0;
        IntegrityTypeSD.FIELDINFO[2].nillable = false;
        IntegrityTypeSD.FIELDINFO[2].soapArrayDimensions = 0;
        IntegrityTypeSD.FIELDINFO[2].soapArrayItemTypeJavaName = null;
        IntegrityTypeSD.FIELDINFO[2].soapArrayItemTypeLocalName = null;
        IntegrityTypeSD.FIELDINFO[2].soapArrayItemTypeUri = null;
        IntegrityTypeSD.FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.wssp.ClaimsType[]";
        IntegrityTypeSD.FIELDINFO[2].typeLocalName = "ClaimsType";
        IntegrityTypeSD.FIELDINFO[2].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[2].getterMethod = "getClaims";
        IntegrityTypeSD.FIELDINFO[2].setterMethod = "setClaims";
        IntegrityTypeSD.FIELDINFO[2].checkMethod = null;
        IntegrityTypeSD.FIELDINFO[3].defaultValue = null;
        IntegrityTypeSD.FIELDINFO[3].fieldJavaName = "MessageParts";
        IntegrityTypeSD.FIELDINFO[3].fieldLocalName = "MessageParts";
        IntegrityTypeSD.FIELDINFO[3].fieldModel = 1;
        IntegrityTypeSD.FIELDINFO[3].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[3].isSoapArray = false;
        IntegrityTypeSD.FIELDINFO[3].maxOccurs = 2147483647;
        // Unlike in ConfidentialityTypeSD, MessageParts here has minOccurs 0, so every element of
        // IntegrityType is optional.
        IntegrityTypeSD.FIELDINFO[3].minOccurs = 0;
        IntegrityTypeSD.FIELDINFO[3].nillable = false;
        IntegrityTypeSD.FIELDINFO[3].soapArrayDimensions = 0;
        IntegrityTypeSD.FIELDINFO[3].soapArrayItemTypeJavaName = null;
        IntegrityTypeSD.FIELDINFO[3].soapArrayItemTypeLocalName = null;
        IntegrityTypeSD.FIELDINFO[3].soapArrayItemTypeUri = null;
        IntegrityTypeSD.FIELDINFO[3].typeJavaName = "com.sap.engine.services.wssec.types.wssp.XPathSoap[]";
        IntegrityTypeSD.FIELDINFO[3].typeLocalName = "XPathSoap";
        IntegrityTypeSD.FIELDINFO[3].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
        IntegrityTypeSD.FIELDINFO[3].getterMethod = "getMessageParts";
        IntegrityTypeSD.FIELDINFO[3].setterMethod = "setMessageParts";
        IntegrityTypeSD.FIELDINFO[3].checkMethod = null;
        return;
    }

    /**
     * Same fixed model code, 3, as the other descriptor classes in this package.
     */
    public int _getModelType() {
        return 3;
    }

    static {
        // Fields are built before attributes; the two arrays do not depend on each other, and both
        // must exist before any instance method runs.
        IntegrityTypeSD.initFields();
        IntegrityTypeSD.initAttribs();
    }

    /**
     * The merge runs only while init is false; afterwards the stored merged array is returned, so
     * the superclass is asked for its descriptors once per class load.
     */
    public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
        if (!IntegrityTypeSD.init) {
            com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
            IntegrityTypeSD.FIELDINFO = this._insertFieldInfo(parent, IntegrityTypeSD.FIELDINFO);
            IntegrityTypeSD.init = true;
        }
        return IntegrityTypeSD.FIELDINFO;
    }

    /**
     * Sums this type's element count with the superclass count, for example 4 plus the value from
     * super._getNumberOfFields.
     */
    public int _getNumberOfFields() {
        return IntegrityTypeSD.FIELDINFO.length + super._getNumberOfFields();
    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
        return IntegrityTypeSD.ATTRIBUTEINFO;
    }

    /**
     * Returns 1, the length of the single-entry attribute array.
     */
    public int _getNumberOfAttributes() {
        return IntegrityTypeSD.ATTRIBUTEINFO.length;
    }

    /**
     * Flag for the one-time merge in _getFields, shared by all instances.
     */
    private static boolean init = false;
}
