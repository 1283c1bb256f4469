/*
 * Holds one required child element carrying a SoapExtensionConvertedTypeRefState and publishes its
 * XML form through two static descriptor tables: an empty attribute table and a one-entry element
 * table. The static block builds both when the class loads. On its first call, _getFields merges
 * the superclass's element descriptions into the element table and keeps the merged array in the
 * same static field, shared by all instances.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ConvertedTypeReferenceSoapExtensionConvertedTypeRef extends GeneratedComplexType {

    public ConvertedTypeReferenceSoapExtensionConvertedTypeRef() {
    }

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO!=null) return;
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    /**
     * Returns early once the table exists, so a repeat call cannot replace an array that
     * _getFields has already merged.
     */
    private static synchronized void initFields() {
        if (FIELDINFO!=null) return;
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SoapExtensionConvertedTypeRef";
        FIELDINFO[0].fieldLocalName = "SoapExtensionConvertedTypeRef";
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
        // typeJavaName gives the fully qualified class of the field below, and typeLocalName with
        // typeUri gives the matching schema type. All three must name the same type as the field's
        // declared class.
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionConvertedTypeRefState";
        FIELDINFO[0].typeLocalName = "SoapExtensionConvertedTypeRefState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getSoapExtensionConvertedTypeRef";
        FIELDINFO[0].setterMethod = "setSoapExtensionConvertedTypeRef";
        FIELDINFO[0].checkMethod = "hasSoapExtensionConvertedTypeRef";
    }

    public int _getModelType() {
        return 3;
    }

    private SoapExtensionConvertedTypeRefState _f_SoapExtensionConvertedTypeRef;

    /**
     * Stores the reference as given, with no null check, so passing null leaves the element empty.
     */
    public void setSoapExtensionConvertedTypeRef(SoapExtensionConvertedTypeRefState _SoapExtensionConvertedTypeRef) {
        this._f_SoapExtensionConvertedTypeRef = _SoapExtensionConvertedTypeRef;
    }

    public SoapExtensionConvertedTypeRefState getSoapExtensionConvertedTypeRef() {
        return _f_SoapExtensionConvertedTypeRef;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;
    // Prepends the inherited field descriptions on first use.
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            // The parent's list is fetched first and passed to _insertFieldInfo together with this
            // type's own single entry, and the returned array replaces FIELDINFO. init is set only
            // after that assignment, so if a call throws, the merge is attempted again on the next
            // call.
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
