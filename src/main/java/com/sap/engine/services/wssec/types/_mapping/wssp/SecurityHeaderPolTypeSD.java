/*
 * Describes the XML schema type SecurityHeaderPolType: two optional boolean attributes,
 * MustPrepend and MustManifestEncryption, and a single wildcard content field named _any. Unlike
 * the other types in this package, its child content is not typed by name; it is held as an array
 * of DOM elements of schema type anyType. The static initializer builds FIELDINFO and
 * ATTRIBUTEINFO once at class load. _getFields then merges the superclass descriptors into
 * FIELDINFO on its first call and records this in the shared init flag.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

public class SecurityHeaderPolTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
    private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    public java.lang.String _d_originalUri() {
        return "http://schemas.xmlsoap.org/ws/2002/12/secext";
    }

    public java.lang.String _d_originalLocalName() {
        return "SecurityHeaderPolType";
    }

    private static synchronized void initAttribs() {
        if (SecurityHeaderPolTypeSD.ATTRIBUTEINFO != null) {
            return;
        }
        // Two attribute slots, filled in the order MustPrepend, MustManifestEncryption;
        // _getNumberOfAttributes returns 2.
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[2];
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].fieldLocalName = "MustPrepend";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].fieldUri = "";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].fieldJavaName = "MustPrepend";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].typeName = "boolean";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        // Typed as the java.lang.Boolean wrapper rather than primitive boolean, so the bean's
        // value can also be null; the same holds for the second attribute below.
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].typeJavaName = "java.lang.Boolean";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].defaultValue = null;
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].required = false;
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].setterMethod = "setMustPrepend";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].getterMethod = "getMustPrepend";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[0].checkMethod = null;
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].fieldLocalName = "MustManifestEncryption";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].fieldUri = "";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].fieldJavaName = "MustManifestEncryption";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].typeName = "boolean";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].typeJavaName = "java.lang.Boolean";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].defaultValue = null;
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].required = false;
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].setterMethod = "setMustManifestEncryption";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].getterMethod = "getMustManifestEncryption";
        SecurityHeaderPolTypeSD.ATTRIBUTEINFO[1].checkMethod = null;
        return;
    }

    /**
     * Builds the single wildcard descriptor; the null check keeps a repeated call from rebuilding
     * the array.
     */
    private static synchronized void initFields() {
        if (SecurityHeaderPolTypeSD.FIELDINFO != null) {
            return;
        }
        SecurityHeaderPolTypeSD.FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
        SecurityHeaderPolTypeSD.FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        SecurityHeaderPolTypeSD.FIELDINFO[0].defaultValue = null;
        // The Java name _any and the accessors get_any and set_any are the only bean names this
        // descriptor gives for the wildcard content.
        SecurityHeaderPolTypeSD.FIELDINFO[0].fieldJavaName = "_any";
        SecurityHeaderPolTypeSD.FIELDINFO[0].fieldLocalName = "";
        // fieldModel is 5 here, while every named element in the other descriptor classes shown
        // uses 1.
        SecurityHeaderPolTypeSD.FIELDINFO[0].fieldModel = 5;
        SecurityHeaderPolTypeSD.FIELDINFO[0].fieldUri = "";
        SecurityHeaderPolTypeSD.FIELDINFO[0].isSoapArray = false;
        SecurityHeaderPolTypeSD.FIELDINFO[0].maxOccurs = 2147483647;
        SecurityHeaderPolTypeSD.FIELDINFO[0].minOccurs = 0;
        SecurityHeaderPolTypeSD.FIELDINFO[0].nillable = false;
        SecurityHeaderPolTypeSD.FIELDINFO[0].soapArrayDimensions = 0;
        SecurityHeaderPolTypeSD.FIELDINFO[0].soapArrayItemTypeJavaName = null;
        SecurityHeaderPolTypeSD.FIELDINFO[0].soapArrayItemTypeLocalName = null;
        SecurityHeaderPolTypeSD.FIELDINFO[0].soapArrayItemTypeUri = null;
        // Each wildcard child is kept as an org.w3c.dom.Element, and the array type follows from
        // maxOccurs Integer.MAX_VALUE with minOccurs 0, so any number of children, including none,
        // can be stored.
        SecurityHeaderPolTypeSD.FIELDINFO[0].typeJavaName = "org.w3c.dom.Element[]";
        SecurityHeaderPolTypeSD.FIELDINFO[0].typeLocalName = "anyType";
        SecurityHeaderPolTypeSD.FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        SecurityHeaderPolTypeSD.FIELDINFO[0].getterMethod = "get_any";
        SecurityHeaderPolTypeSD.FIELDINFO[0].setterMethod = "set_any";
        SecurityHeaderPolTypeSD.FIELDINFO[0].checkMethod = null;
        return;
    }

    public int _getModelType() {
        return 3;
    }

    static {
        // Runs once per class load, creating both arrays before any instance reads them.
        SecurityHeaderPolTypeSD.initFields();
        SecurityHeaderPolTypeSD.initAttribs();
    }

    /**
     * The first call replaces FIELDINFO with the result of _insertFieldInfo over the superclass
     * descriptors and the wildcard entry; init then stops further merges.
     */
    public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
        if (!SecurityHeaderPolTypeSD.init) {
            com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
            SecurityHeaderPolTypeSD.FIELDINFO = this._insertFieldInfo(parent, SecurityHeaderPolTypeSD.FIELDINFO);
            SecurityHeaderPolTypeSD.init = true;
        }
        return SecurityHeaderPolTypeSD.FIELDINFO;
    }

    /**
     * Returns the local array length, 1 for the wildcard, plus the superclass count.
     */
    public int _getNumberOfFields() {
        return SecurityHeaderPolTypeSD.FIELDINFO.length + super._getNumberOfFields();
    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
        return SecurityHeaderPolTypeSD.ATTRIBUTEINFO;
    }

    /**
     * Returns 2, one entry for each boolean attribute.
     */
    public int _getNumberOfAttributes() {
        return SecurityHeaderPolTypeSD.ATTRIBUTEINFO.length;
    }

    /**
     * Shared flag that records whether _getFields has already merged in the superclass
     * descriptors.
     */
    private static boolean init = false;
}
