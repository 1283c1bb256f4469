/*
 * Supplies serialization metadata for a complex type in the vi metamodel namespace with no
 * attributes and one child element, SoapExtensionType, of type SoapExtensionTypeState. Class
 * loading runs the static block, which creates the static field and attribute descriptor arrays.
 * The first _getFields call combines the parent's descriptors with the local one through
 * _insertFieldInfo and replaces FIELDINFO with the result. Since that array and the init flag are
 * static, the combined list is shared by every instance.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TypeSoapExtensionTypeSD extends GeneratedComplexType {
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
     * The early return makes this idempotent. The empty array records that the type has no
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
        // Describes the SoapExtensionType element: it occurs exactly once (both bounds 1), is not
        // nillable, is not a SOAP array, and holds one SoapExtensionTypeState through
        // getSoapExtensionType and setSoapExtensionType.
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SoapExtensionType";
        FIELDINFO[0].fieldLocalName = "SoapExtensionType";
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
        FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04vi.SoapExtensionTypeState";
        FIELDINFO[0].typeLocalName = "SoapExtensionTypeState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getSoapExtensionType";
        FIELDINFO[0].setterMethod = "setSoapExtensionType";
        FIELDINFO[0].checkMethod = null;
    }

    @Override
    public int _getModelType() {
        return 3;
    }

    static {
        // Both builders run during class initialization, before any instance can call the
        // accessors.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        // The static flag means the parent's descriptors are merged in once per class. Subsequent
        // calls simply return the stored combined array.
        if (!init) {
            FieldInfo[] parentsFI = super._getFields();
            FIELDINFO = _insertFieldInfo(parentsFI, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        // Returns FIELDINFO's current length plus the parent's count. Before _getFields has been
        // called, that is 1 plus the parent's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
