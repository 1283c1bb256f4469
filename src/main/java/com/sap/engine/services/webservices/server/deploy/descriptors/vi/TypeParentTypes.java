/*
 * Describes a vi metamodel complex type holding a repeatable Core.Reference child, stored as a
 * CoreReference array. Static initialization fills FIELDINFO with one entry that gives the
 * element's names, its Java type and the names of its getter, setter and check methods, and leaves
 * ATTRIBUTEINFO empty; the encoding layer reads them through _getFields and _getAttributes. The
 * first _getFields call combines the parent's field descriptions with FIELDINFO and sets a static
 * flag, so later calls return the merged array.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

public class TypeParentTypes extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
    public String _d_originalUri() { return "http://xml.sap.com/2002/10/metamodel/vi"; }
    public String _d_originalLocalName() { return ""; }

    // <-- Fields section
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    /**
     * Returns early once filled, so the array is built only once.
     */
    private static synchronized void initFields() {
        if (FIELDINFO != null) return;
        FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
        FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "CoreReference";
        FIELDINFO[0].fieldLocalName = "Core.Reference";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].isSoapArray = false;
        // Unbounded maxOccurs with minOccurs 0 means the element may be absent or repeat any
        // number of times, which is why the field is an array.
        FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs =0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.CoreReference";
        // The element's type is an anonymous complex type, named here by its path in the schema
        // rather than by a type name.
        FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:element[1]/xsd:complexType";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getCoreReference";
        FIELDINFO[0].setterMethod = "setCoreReference";
        FIELDINFO[0].checkMethod = "hasCoreReference";

    }

    public int _getModelType() { return 3; }

    private com.sap.engine.services.webservices.server.deploy.descriptors.vi.CoreReference[] _f_CoreReference;

    /**
     * Starts with an empty array, so the getter returns an empty array rather than null before any
     * setter call.
     */
    public TypeParentTypes() {
        _f_CoreReference = new CoreReference[0];
    }

    /**
     * Stores the caller's array itself without copying; null is accepted and replaces the empty
     * default.
     */
    public void setCoreReference(com.sap.engine.services.webservices.server.deploy.descriptors.vi.CoreReference[] _CoreReference) {
        _f_CoreReference = _CoreReference;
    }
    public com.sap.engine.services.webservices.server.deploy.descriptors.vi.CoreReference[] getCoreReference() {
        return _f_CoreReference;
    }


    static {
        // Runs once at class load, so FIELDINFO and ATTRIBUTEINFO are non-null before any instance
        // exists.
        initFields();
        initAttribs();
    }
    private static boolean init = false;
    /**
     * The static init flag makes the merge with the parent's fields happen once; after that, every
     * instance gets the merged FIELDINFO.
     */
    public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
        if(!init) {
            FIELDINFO = com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType._insertFieldInfo(super._getFields(), FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }
    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }
    // --> Atributes section
    private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;

    /**
     * This type has no XML attributes, so the array has length zero.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];

    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
    public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
