/*
 * Wraps one required child element of type SoapExtensionTableState and describes that element,
 * with no attributes, in static descriptor tables set up by the static block when the class loads.
 * On the first _getFields call the inherited element descriptions are merged into the static
 * FIELDINFO array, which then serves every instance.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ConvertedTableReferenceSoapExtensionTable extends GeneratedComplexType {

    public ConvertedTableReferenceSoapExtensionTable() {
    }

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private static synchronized void initAttribs() {
        // With no attributes an empty array is stored rather than leaving the field null. The null
        // check above treats null as "not yet built", and _getNumberOfAttributes would throw a
        // NullPointerException on null.
        if (ATTRIBUTEINFO!=null) return;
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private static synchronized void initFields() {
        if (FIELDINFO!=null) return;
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SoapExtensionTable";
        FIELDINFO[0].fieldLocalName = "SoapExtensionTable";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].isSoapArray = false;
        // minOccurs and maxOccurs of 1 make the element mandatory and single, and nillable false
        // forbids an explicit nil for it.
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionTableState";
        FIELDINFO[0].typeLocalName = "SoapExtensionTableState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getSoapExtensionTable";
        FIELDINFO[0].setterMethod = "setSoapExtensionTable";
        FIELDINFO[0].checkMethod = "hasSoapExtensionTable";
    }

    public int _getModelType() {
        return 3;
    }

    /**
     * Holds the child object itself. The setter stores the reference it is given without copying,
     * so later changes made through the caller's reference show here.
     */
    private SoapExtensionTableState _f_SoapExtensionTable;

    public void setSoapExtensionTable(SoapExtensionTableState _SoapExtensionTable) {
        this._f_SoapExtensionTable = _SoapExtensionTable;
    }

    public SoapExtensionTableState getSoapExtensionTable() {
        return _f_SoapExtensionTable;
    }

    static {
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

    /**
     * Before _getFields has merged anything, FIELDINFO holds only this type's single entry, so the
     * result is 1 plus the superclass count.
     */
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
