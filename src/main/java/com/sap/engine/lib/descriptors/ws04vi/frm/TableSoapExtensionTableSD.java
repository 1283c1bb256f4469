/*
 * Supplies serialization metadata for a complex type in the vi metamodel namespace that has no
 * attributes and one child element, SoapExtensionTable, of type SoapExtensionTableState. Loading
 * the class fills the static field and attribute arrays through the static block. The first call
 * to _getFields passes the parent's descriptors and the local entry to _insertFieldInfo and stores
 * the result in FIELDINFO. Because the array and the init flag are static, all instances share
 * that result.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TableSoapExtensionTableSD extends GeneratedComplexType {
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
     * Builds the array only when it is still null. It is empty because the type carries no
     * attributes.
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
        // One descriptor: the SoapExtensionTable element is required exactly once (minOccurs 1,
        // maxOccurs 1) and is not nillable. It holds a single SoapExtensionTableState rather than
        // a SOAP array, and is reached via getSoapExtensionTable and setSoapExtensionTable.
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SoapExtensionTable";
        FIELDINFO[0].fieldLocalName = "SoapExtensionTable";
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
        FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04vi.SoapExtensionTableState";
        FIELDINFO[0].typeLocalName = "SoapExtensionTableState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getSoapExtensionTable";
        FIELDINFO[0].setterMethod = "setSoapExtensionTable";
        FIELDINFO[0].checkMethod = null;
    }

    @Override
    public int _getModelType() {
        return 3;
    }

    static {
        // Executed once when the class is initialized, so neither array is null by the time an
        // accessor runs.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        // The static flag ensures the parent's descriptors are combined only once per class, after
        // which FIELDINFO refers to the combined array.
        if (!init) {
            FieldInfo[] parentsFI = super._getFields();
            FIELDINFO = _insertFieldInfo(parentsFI, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        // Adds FIELDINFO's current length to the parent's field count. Before _getFields runs,
        // that gives 1 plus the parent's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
