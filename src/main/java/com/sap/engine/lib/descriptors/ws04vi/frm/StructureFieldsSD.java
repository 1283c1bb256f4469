/*
 * Supplies serialization metadata for a complex type in the vi metamodel namespace that has no
 * attributes and one child element, Field, holding FieldState values. When the class loads, the
 * static block fills the static FIELDINFO and ATTRIBUTEINFO arrays. On the first _getFields call,
 * the parent's field descriptors and this class's are passed to _insertFieldInfo. The result
 * replaces FIELDINFO for every instance, because both the array and the init flag are static.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class StructureFieldsSD extends GeneratedComplexType {
    private static AttributeInfo[] ATTRIBUTEINFO;

    @Override
    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    @Override
    public String _d_originalLocalName() {
        return "";
    }

    /**
     * Returns early once the array exists, so only the first call builds it. The array stays empty
     * because this type declares no attributes.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        // One entry for the Field element: it must occur at least once (minOccurs 1), may repeat
        // up to Integer.MAX_VALUE times, is not nillable, and is read and written through getField
        // and setField.
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Field";
        FIELDINFO[0].fieldLocalName = "Field";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 2147483647;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        // The Java type is a FieldState array because the element repeats, while typeLocalName
        // names the single item type.
        FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04vi.FieldState[]";
        FIELDINFO[0].typeLocalName = "FieldState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getField";
        FIELDINFO[0].setterMethod = "setField";
        FIELDINFO[0].checkMethod = null;
    }

    @Override
    public int _getModelType() {
        return 3;
    }

    static {
        // Runs once at class load, so both arrays are non-null before any accessor reads them.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        // The flag is static, so the parent's descriptors are combined once per class rather than
        // once per instance; from then on FIELDINFO holds the combined array.
        if (!init) {
            FieldInfo[] parentsFI = super._getFields();
            FIELDINFO = _insertFieldInfo(parentsFI, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        // Adds FIELDINFO's current length to the parent's count. Before _getFields has run, that
        // is 1 plus the parent's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
