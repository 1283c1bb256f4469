/*
 * Models the ClassEndpointReferenceState type of the vi metamodel as an EndpointReferenceState
 * subtype with two string attributes, qualifiedClassName and name, each paired with a presence
 * flag. Static tables describe these attributes for the encoding framework and are built once when
 * the class loads. On its first call, _getFields combines this class's empty field table with the
 * parent's and keeps the result in static state shared by all instances.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ClassEndpointReferenceState extends EndpointReferenceState {

    private String _a_QualifiedClassName;
    /**
     * Set by setQualifiedClassName and reset by clearQualifiedClassName, it lets callers tell an
     * attribute set to null from one never set.
     */
    private boolean _a_hasQualifiedClassName;
    private String _a_Name;
    private boolean _a_hasName;

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "ClassEndpointReferenceState";
    }

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {return;}
        // Entry 0 is the optional qualifiedClassName and entry 1 is the required name; the setter,
        // getter and check names must match the methods declared in this class.
        ATTRIBUTEINFO = new AttributeInfo[2];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "qualifiedClassName";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "QualifiedClassName";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setQualifiedClassName";
        ATTRIBUTEINFO[0].getterMethod = "getQualifiedClassName";
        ATTRIBUTEINFO[0].checkMethod = "hasQualifiedClassName";
        ATTRIBUTEINFO[1].fieldLocalName = "name";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Name";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = true;
        ATTRIBUTEINFO[1].setterMethod = "setName";
        ATTRIBUTEINFO[1].getterMethod = "getName";
        ATTRIBUTEINFO[1].checkMethod = "hasName";
    }

    private static FieldInfo[] FIELDINFO;

    /**
     * Starts as an empty array since this class declares no fields of its own; _getFields later
     * swaps in the merged array.
     */
    private static synchronized void initFields() {
        if (FIELDINFO != null) {return;}
        FIELDINFO = new FieldInfo[0];
    }

    public ClassEndpointReferenceState() {
        super();
    }

    public int _getModelType() {
        return 3;
    }

    public void setQualifiedClassName(String _QualifiedClassName) {
        this._a_QualifiedClassName = _QualifiedClassName;
        _a_hasQualifiedClassName = true;
    }

    /**
     * Leaves the stored value in place, so getQualifiedClassName still returns it after the flag
     * is cleared.
     */
    public void clearQualifiedClassName(String _QualifiedClassName) {
        _a_hasQualifiedClassName = false;
    }

    public String getQualifiedClassName() {
        return _a_QualifiedClassName;
    }

    public boolean hasQualifiedClassName() {
        return _a_hasQualifiedClassName;
    }

    public void setName(String _Name) {
        this._a_Name = _Name;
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

    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    /**
     * Adds this class's FIELDINFO length, which is zero until _getFields has replaced the array,
     * to the count reported by the parent.
     */
    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    /**
     * Always 2, for the qualifiedClassName and name entries.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

}
