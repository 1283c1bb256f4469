/*
 * Describes the vi metamodel TypeReferenceState type, which extends DevelopmentObjectState, adds
 * no child elements and carries one required name attribute. The value sits in _a_Name, and a
 * separate _a_hasName flag records whether setName has been called. FIELDINFO starts empty and, on
 * the first _getFields call, is replaced under the class lock by its merge with the parent's
 * fields. ATTRIBUTEINFO describes the name attribute and the getter, setter and check methods the
 * encoding layer calls for it.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

public class TypeReferenceState extends com.sap.engine.services.webservices.server.deploy.descriptors.vi.DevelopmentObjectState {
    public String _d_originalUri() { return "http://xml.sap.com/2002/10/metamodel/vi"; }
    public String _d_originalLocalName() { return "TypeReferenceState"; }

    // <-- Fields section
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    private static synchronized void initFields() {
        if (FIELDINFO != null) return;
        // This type adds no element fields of its own; all of its fields come from
        // DevelopmentObjectState through the merge in _getFields.
        FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];

    }

    public int _getModelType() { return 3; }

    private String _a_Name;
    /**
     * Kept apart from _a_Name because a name set to null and a name never set both leave _a_Name
     * null; only this flag tells them apart.
     */
    private boolean _a_hasName;

    public TypeReferenceState() {
    }

    /**
     * Any call, even with null, marks the name as present.
     */
    public void setName(String _Name) {
        _a_Name = _Name;
        _a_hasName = true;
    }
    public void clearName(String _Name) {
        _a_hasName = false;
    }
    public String getName() {
        return _a_Name;
    }
    public boolean hasName() {
        return _a_hasName;
    }


    static {
        initFields();
        initAttribs();
    }
    private static boolean init = false;
    public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
        // Locks the class as well as the instance, so instances calling _getFields at the same
        // time still merge FIELDINFO only once.
        synchronized (TypeReferenceState.class) {
            if(!init) {
                FIELDINFO = com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType._insertFieldInfo(super._getFields(), FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }
    public int _getNumberOfFields() {
        // After _getFields has merged the arrays, FIELDINFO.length already includes the parent's
        // fields, so the parent's count is added only before the merge.
        return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
    }
    // --> Atributes section
    private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[1];
        ATTRIBUTEINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // The attribute is marked mandatory, and hasName is the check method named for it.
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";

    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
    public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
