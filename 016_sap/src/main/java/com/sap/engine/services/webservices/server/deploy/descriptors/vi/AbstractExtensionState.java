/*
 * Holds the single name attribute of the AbstractExtensionState type in the vi metamodel namespace
 * and exposes static XML attribute and field metadata for the generated complex type encoding. A
 * static block builds the attribute and field tables at class load, and _getFields later merges
 * the parent's field table into the shared FIELDINFO once.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AbstractExtensionState extends GeneratedComplexType {

    private String _a_Name;
    /**
     * Tracks whether setName was called, so a null passed to setName still counts as present,
     * while an untouched instance reports false.
     */
    private boolean _a_hasName;

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "AbstractExtensionState";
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
        // Name is the one required attribute, and the accessor names below must match the methods
        // of this class.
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

    public AbstractExtensionState() {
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
     * Only resets the flag; getName keeps returning the last value set.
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
        // Because init is static, the merge with the parent's fields happens once for the class,
        // and all later calls return the merged array.
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

}
