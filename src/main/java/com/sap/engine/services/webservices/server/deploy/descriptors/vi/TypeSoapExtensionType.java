/*
 * Describes a vi metamodel complex type whose single child, SoapExtensionType, must appear exactly
 * once and maps to a SoapExtensionTypeState object. Static initialization builds FIELDINFO with
 * that element's names, its type and the names of its accessor methods, and leaves ATTRIBUTEINFO
 * empty; the encoding layer reads them through _getFields and _getAttributes. The first _getFields
 * call merges the parent's field descriptions into FIELDINFO and sets the static init flag, so
 * later calls return the merged array.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

public class TypeSoapExtensionType extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
    public String _d_originalUri() { return "http://xml.sap.com/2002/10/metamodel/vi"; }
    public String _d_originalLocalName() { return ""; }

    // <-- Fields section
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    private static synchronized void initFields() {
        if (FIELDINFO != null) return;
        FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
        FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SoapExtensionType";
        FIELDINFO[0].fieldLocalName = "SoapExtensionType";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].isSoapArray = false;
        // minOccurs and maxOccurs are both 1, so the element is described as mandatory and single,
        // and it is held in one reference rather than an array.
        FIELDINFO[0].maxOccurs =1;
        FIELDINFO[0].minOccurs =1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionTypeState";
        FIELDINFO[0].typeLocalName = "SoapExtensionTypeState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].getterMethod = "getSoapExtensionType";
        FIELDINFO[0].setterMethod = "setSoapExtensionType";
        FIELDINFO[0].checkMethod = "hasSoapExtensionType";

    }

    public int _getModelType() { return 3; }

    /**
     * No constructor sets this field, so it stays null until setSoapExtensionType is called.
     */
    private com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionTypeState _f_SoapExtensionType;

    public void setSoapExtensionType(com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionTypeState _SoapExtensionType) {
        _f_SoapExtensionType = _SoapExtensionType;
    }
    public com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionTypeState getSoapExtensionType() {
        return _f_SoapExtensionType;
    }


    static {
        // Builds both arrays at class load, before any instance exists.
        initFields();
        initAttribs();
    }
    private static boolean init = false;
    /**
     * Once the first call sets init, every instance receives the merged FIELDINFO without merging
     * again.
     */
    public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
        if(!init) {
            FIELDINFO = com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType._insertFieldInfo(super._getFields(), FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }
    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }
    // --> Atributes section
    private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) return;
        // This type has no XML attributes.
        ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];

    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
    public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
