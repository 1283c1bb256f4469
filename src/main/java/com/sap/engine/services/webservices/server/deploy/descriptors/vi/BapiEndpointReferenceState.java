/*
 * Represents the BapiEndpointReferenceState type, an EndpointReferenceState subtype in the vi
 * metamodel namespace whose only attribute is a required name string. Attribute and field tables
 * are static and built at class load, and _getFields merges the parent's fields into FIELDINFO
 * once per class before returning it.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class BapiEndpointReferenceState extends EndpointReferenceState {

    private String _a_Name;
    /**
     * True after any setName call, including setName(null), and back to false after clearName.
     */
    private boolean _a_hasName;

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "BapiEndpointReferenceState";
    }

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {return;}
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // Marked required; the getter, setter and check names here must match this class's
        // methods.
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields() {
        if (FIELDINFO != null) {return;}
        FIELDINFO = new FieldInfo[0];
    }

    public BapiEndpointReferenceState() {
        super();
    }

    public int _getModelType() {
        return 3;
    }

    public void setName(String _Name) {
        this._a_Name = _Name;
        _a_hasName = true;
    }

    /**
     * Resets only the flag, so getName still returns the last value set.
     */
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

    public synchronized FieldInfo[] _getFields() {
        // Because init is static, the first call on any instance does the merge, and every later
        // call returns that same array.
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        // FIELDINFO is empty until _getFields replaces it, so before that the result equals the
        // parent's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

}
