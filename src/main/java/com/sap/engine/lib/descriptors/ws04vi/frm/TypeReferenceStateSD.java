/*
 * Supplies serialization metadata for the TypeReferenceState type, extending
 * DevelopmentObjectStateSD with one required attribute, name, and no child elements of its own.
 * Class loading builds both static arrays. The first _getFields call combines the parent's field
 * descriptors with the empty local list through _insertFieldInfo and keeps the result in FIELDINFO
 * for all instances.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class TypeReferenceStateSD extends DevelopmentObjectStateSD {
    private static AttributeInfo[] ATTRIBUTEINFO;

    @Override
    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    @Override
    public String _d_originalLocalName() {
        return "TypeReferenceState";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        // The single attribute has XML Schema type string, maps to java.lang.String, must be
        // present, and is accessed via getName and setName.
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
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        // Left empty because this type adds no elements of its own.
        FIELDINFO = new FieldInfo[0];
    }

    @Override
    public int _getModelType() {
        return 3;
    }

    static {
        // Runs once at class load, so the null checks make any later builder call return
        // immediately.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        // The class lock guards the static init flag and FIELDINFO across all instances, which the
        // instance lock from the synchronized modifier alone would not do.
        synchronized (TypeReferenceStateSD.class) {
        if (!init) {
            FieldInfo[] parentsFI = super._getFields();
            FIELDINFO = _insertFieldInfo(parentsFI, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
        }
    }

    /**
     * Returns the number of fields in the merged list, which here equals the parent's count.
     */
    public int _getNumberOfFields() {
        // Calling _getFields here forces the one-time combination first, so the count is always
        // taken from the combined array.
        return _getFields().length;
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
