/*
 * Holds a type reference that carries one required XML string attribute, the name, and describes
 * its shape in static descriptor tables filled once when the class loads. _getFields merges the
 * inherited element descriptions into the shared static table on its first call.
 * _getNumberOfFields reads the same init flag to know whether that table already includes them.
 * Both methods lock the class object, so the merge and the count see a consistent table.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ComplexTypeReferenceState extends TypeReferenceState {

    public ComplexTypeReferenceState() {
    }

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "ComplexTypeReferenceState";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO!=null) return;
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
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
    }

    private static synchronized void initFields() {
        if (FIELDINFO!=null) return;
    FIELDINFO=new FieldInfo[0];
    }

    public int _getModelType() {
        return 3;
    }

    private String _a_Name;

    private boolean _a_hasName=false;

    public void setName(String _Name) {
        _a_Name = _Name;
        _a_hasName = true;
    }

    /**
     * Lowers only the presence flag and keeps the last value returned by getName.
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

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;
    // Prepends the inherited field descriptions on first use.
    public synchronized FieldInfo[] _getFields() {
        // The class lock is taken on top of the instance lock from the method modifier, because
        // init and FIELDINFO are static and shared by every instance.
        synchronized (ComplexTypeReferenceState.class) {
        if (!init) {
            FieldInfo[] supFields = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(supFields, FIELDINFO);
            init=true;
        }
        return FIELDINFO;
        }
    }

    public int _getNumberOfFields() {
        synchronized (ComplexTypeReferenceState.class) {
            // After the merge FIELDINFO already holds the inherited entries, so adding the
            // superclass count again would count them twice. Before the merge this type's own
            // table is empty, so the result is 0 plus the superclass count.
            if (init) return FIELDINFO.length;
        }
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
