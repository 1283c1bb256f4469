/*
 * Holds an endpoint reference described by two XML string attributes, a required name and an
 * optional qualified class name, and describes that shape in static descriptor arrays. The static
 * block fills the attribute and element tables once when the class loads. On its first call,
 * _getFields merges the inherited element descriptions into the element table and keeps the result
 * in the shared static array. Each attribute keeps its value beside a presence flag that the
 * setter raises and the clear method lowers.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ClassEndpointReferenceState extends EndpointReferenceState {

    public ClassEndpointReferenceState() {
    }

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "ClassEndpointReferenceState";
    }

    /**
     * Builds two descriptors whose setter, getter and check strings name this class's own
     * accessors, so renaming one of those methods without changing its string leaves the
     * descriptor naming a method that does not exist. The null check makes a second call do
     * nothing.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO!=null) return;
        ATTRIBUTEINFO = new AttributeInfo[2];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";

        ATTRIBUTEINFO[1].fieldLocalName = "qualifiedClassName";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "QualifiedClassName";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setQualifiedClassName";
        ATTRIBUTEINFO[1].getterMethod = "getQualifiedClassName";
        ATTRIBUTEINFO[1].checkMethod = "hasQualifiedClassName";
    }

    /**
     * This type adds no child elements of its own, so the table starts empty and only gains
     * entries when _getFields merges in the inherited ones.
     */
    private static synchronized void initFields() {
        if (FIELDINFO!=null) return;
    FIELDINFO=new FieldInfo[0];
    }

    public int _getModelType() {
        return 3;
    }

    private String _a_Name;

    /**
     * Presence is tracked here rather than by testing the value for null, so setName(null) still
     * counts as set.
     */
    private boolean _a_hasName=false;

    public void setName(String _Name) {
        _a_Name = _Name;
        _a_hasName = true;
    }

    /**
     * Only lowers the flag and keeps the stored value, so callers must test hasName rather than
     * getName to learn whether a name is present.
     */
    public void clearName(String _Name) {
        _a_hasName=false;
    }

    public String getName() {
        return _a_Name;
    }

    public boolean hasName() {
        return _a_hasName;
    }

    private String _a_QualifiedClassName;

    private boolean _a_hasQualifiedClassName=false;

    public void setQualifiedClassName(String _QualifiedClassName) {
        _a_QualifiedClassName = _QualifiedClassName;
        _a_hasQualifiedClassName = true;
    }

    public void clearQualifiedClassName(String _QualifiedClassName) {
        _a_hasQualifiedClassName=false;
    }

    public String getQualifiedClassName() {
        return _a_QualifiedClassName;
    }

    public boolean hasQualifiedClassName() {
        return _a_hasQualifiedClassName;
    }

    static {
        // Runs in textual order before the static declarations at the bottom. Those declarations
        // have no initializer, so they keep the arrays filled here; adding one there would reset
        // the arrays to null after this block.
        initFields();
        initAttribs();
    }

    private static boolean init = false;
    // Prepends the inherited field descriptions on first use.
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] supFields = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(supFields, FIELDINFO);
            init=true;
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

    private static FieldInfo[] FIELDINFO;
    private static AttributeInfo[] ATTRIBUTEINFO;

}
