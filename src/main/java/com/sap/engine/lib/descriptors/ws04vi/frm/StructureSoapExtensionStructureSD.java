/*
 * Supplies serialization metadata for a complex type in the vi metamodel namespace with no
 * attributes and a single child element, SoapExtensionStructure, of type
 * SoapExtensionStructureState. When the class loads, the static block builds the static descriptor
 * arrays. The first _getFields call hands the parent's field descriptors and this class's one
 * entry to _insertFieldInfo and keeps the result in FIELDINFO. Because FIELDINFO and the init flag
 * are static, every instance then shares that combined array.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class StructureSoapExtensionStructureSD extends GeneratedComplexType {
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
     * The null check makes repeat calls no-ops. The array is left empty because this type has no
     * XML attributes.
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
        // A single entry: the SoapExtensionStructure element must appear exactly once (minOccurs
        // and maxOccurs both 1), cannot be nil, and maps to a plain SoapExtensionStructureState
        // value. It is accessed through getSoapExtensionStructure and setSoapExtensionStructure.
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SoapExtensionStructure";
        FIELDINFO[0].fieldLocalName = "SoapExtensionStructure";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04vi.SoapExtensionStructureState";
        FIELDINFO[0].typeLocalName = "SoapExtensionStructureState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getSoapExtensionStructure";
        FIELDINFO[0].setterMethod = "setSoapExtensionStructure";
        FIELDINFO[0].checkMethod = null;
    }

    @Override
    public int _getModelType() {
        return 3;
    }

    static {
        // Class initialization calls both builders, so the arrays exist before any instance method
        // can use them.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        // Guarded by the static flag, the combination with the parent's descriptors happens only
        // on the first call. Later calls return the stored array unchanged.
        if (!init) {
            FieldInfo[] parentsFI = super._getFields();
            FIELDINFO = _insertFieldInfo(parentsFI, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        // Sums FIELDINFO's current length and the parent's count. For example, before any
        // _getFields call this is 1 plus whatever the parent reports.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
