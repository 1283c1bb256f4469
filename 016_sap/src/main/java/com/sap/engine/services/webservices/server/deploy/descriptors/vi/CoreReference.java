/*
 * Holds four optional string attributes, package, name, type and path, in the vi metamodel
 * namespace, each with a flag that records whether its setter has been called. Static metadata
 * built when the class loads describes the attributes for the generated complex type encoding. On
 * first use, _getFields lazily merges the parent's field table into the static FIELDINFO. The type
 * reports an empty original local name and guards the merge with a class-level lock.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CoreReference extends GeneratedComplexType {

    private String _a_Package;
    /**
     * Flags like this one stay false until the matching setter runs, so setPackage(null) makes
     * hasPackage true while getPackage returns null.
     */
    private boolean _a_hasPackage;
    private String _a_Name;
    private boolean _a_hasName;
    private String _a_Type;
    private boolean _a_hasType;
    private String _a_Path;
    private boolean _a_hasPath;

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {return;}
        // All four entries are marked not required and share the same XML Schema string type
        // mapped to java.lang.String. Only the local names and accessor names differ, and those
        // accessor names must match the methods below.
        ATTRIBUTEINFO = new AttributeInfo[4];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[2] = new AttributeInfo();
        ATTRIBUTEINFO[3] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "package";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Package";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setPackage";
        ATTRIBUTEINFO[0].getterMethod = "getPackage";
        ATTRIBUTEINFO[0].checkMethod = "hasPackage";
        ATTRIBUTEINFO[1].fieldLocalName = "name";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Name";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setName";
        ATTRIBUTEINFO[1].getterMethod = "getName";
        ATTRIBUTEINFO[1].checkMethod = "hasName";
        ATTRIBUTEINFO[2].fieldLocalName = "type";
        ATTRIBUTEINFO[2].fieldUri = "";
        ATTRIBUTEINFO[2].fieldJavaName = "Type";
        ATTRIBUTEINFO[2].typeName = "string";
        ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[2].defaultValue = null;
        ATTRIBUTEINFO[2].required = false;
        ATTRIBUTEINFO[2].setterMethod = "setType";
        ATTRIBUTEINFO[2].getterMethod = "getType";
        ATTRIBUTEINFO[2].checkMethod = "hasType";
        ATTRIBUTEINFO[3].fieldLocalName = "path";
        ATTRIBUTEINFO[3].fieldUri = "";
        ATTRIBUTEINFO[3].fieldJavaName = "Path";
        ATTRIBUTEINFO[3].typeName = "string";
        ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[3].defaultValue = null;
        ATTRIBUTEINFO[3].required = false;
        ATTRIBUTEINFO[3].setterMethod = "setPath";
        ATTRIBUTEINFO[3].getterMethod = "getPath";
        ATTRIBUTEINFO[3].checkMethod = "hasPath";
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields() {
        if (FIELDINFO != null) {return;}
        FIELDINFO = new FieldInfo[0];
    }

    public CoreReference() {
        super();
    }

    public int _getModelType() {
        return 3;
    }

    public void setPackage(String _Package) {
        this._a_Package = _Package;
        _a_hasPackage = true;
    }

    /**
     * Only clears the flag; the stored package string stays, and getPackage still returns it.
     */
    public void clearPackage(String _Package) {
        _a_hasPackage = false;
    }

    public String getPackage() {
        return _a_Package;
    }

    public boolean hasPackage() {
        return _a_hasPackage;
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

    public void setType(String _Type) {
        this._a_Type = _Type;
        _a_hasType = true;
    }

    public void clearType(String _Type) {
        _a_hasType = false;
    }

    public String getType() {
        return _a_Type;
    }

    public boolean hasType() {
        return _a_hasType;
    }

    public void setPath(String _Path) {
        this._a_Path = _Path;
        _a_hasPath = true;
    }

    public void clearPath(String _Path) {
        _a_hasPath = false;
    }

    public String getPath() {
        return _a_Path;
    }

    public boolean hasPath() {
        return _a_hasPath;
    }

    static {
        // Runs once at class load, and the null checks inside make any further call to either init
        // method return without rebuilding.
        initFields();
        initAttribs();
    }

    /**
     * Declared after the static block, so its false initializer runs after initFields and
     * initAttribs; neither of them touches it, so the order is harmless.
     */
    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        // init and FIELDINFO are static and shared by every instance, so the class lock keeps two
        // instances from merging the parent's fields at the same time. The instance lock from
        // synchronized alone would not cover that.
        synchronized (CoreReference.class) {
            if (!init) {
                FieldInfo[] parent = super._getFields();
                FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
                // Set after the merge, so later calls return the stored array without calling
                // _insertFieldInfo again.
                init = true;
            }
            return FIELDINFO;
        }
    }

    public int _getNumberOfFields() {
        // Sums this class's FIELDINFO length, which is zero before the first _getFields call, and
        // the parent's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        // Always 4 for this type.
        return ATTRIBUTEINFO.length;
    }

}
