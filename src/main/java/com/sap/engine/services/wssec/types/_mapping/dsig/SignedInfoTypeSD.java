package com.sap.engine.services.wssec.types._mapping.dsig;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SignedInfoTypeSD extends GeneratedComplexType {
    /**
     * Shared by all instances; initAttribs fills it once with the single Id entry.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;

    /**
     * Holds only this type's three entries until the first _getFields call, which replaces it with
     * the array returned by _insertFieldInfo.
     */
    private static FieldInfo[] FIELDINFO;

    public SignedInfoTypeSD() {
    }

    public java.lang.String _d_originalUri() {
        return "http://www.w3.org/2000/09/xmldsig#";
    }

    public java.lang.String _d_originalLocalName() {
        return "SignedInfoType";
    }

    /**
     * The null check means a repeat call leaves the existing table untouched; being static
     * synchronized, it locks the class object.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null)
            return;
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "Id";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Id";
        ATTRIBUTEINFO[0].typeName = "ID";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // The Id attribute may be absent, and no default is substituted.
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setId";
        ATTRIBUTEINFO[0].getterMethod = "getId";
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    private static synchronized void initFields() {
        if (FIELDINFO != null)
            return;
        // Entries follow the element order CanonicalizationMethod, SignatureMethod, Reference.
        FIELDINFO = new FieldInfo[3];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();
        FIELDINFO[2] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "CanonicalizationMethod";
        FIELDINFO[0].fieldLocalName = "CanonicalizationMethod";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[0].isSoapArray = false;
        // minOccurs and maxOccurs both 1 means exactly one CanonicalizationMethod element is
        // expected.
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.dsig.CanonicalizationMethodType";
        FIELDINFO[0].typeLocalName = "CanonicalizationMethodType";
        FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[0].getterMethod = "getCanonicalizationMethod";
        FIELDINFO[0].setterMethod = "setCanonicalizationMethod";
        FIELDINFO[0].checkMethod = null;
        FIELDINFO[1].defaultValue = null;
        FIELDINFO[1].fieldJavaName = "SignatureMethod";
        FIELDINFO[1].fieldLocalName = "SignatureMethod";
        FIELDINFO[1].fieldModel = 1;
        FIELDINFO[1].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[1].isSoapArray = false;
        FIELDINFO[1].maxOccurs = 1;
        FIELDINFO[1].minOccurs = 1;
        FIELDINFO[1].nillable = false;
        FIELDINFO[1].soapArrayDimensions = 0;
        FIELDINFO[1].soapArrayItemTypeJavaName = null;
        FIELDINFO[1].soapArrayItemTypeLocalName = null;
        FIELDINFO[1].soapArrayItemTypeUri = null;
        FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.dsig.SignatureMethodType";
        FIELDINFO[1].typeLocalName = "SignatureMethodType";
        FIELDINFO[1].typeUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[1].getterMethod = "getSignatureMethod";
        FIELDINFO[1].setterMethod = "setSignatureMethod";
        FIELDINFO[1].checkMethod = null;
        FIELDINFO[2].defaultValue = null;
        FIELDINFO[2].fieldJavaName = "Reference";
        FIELDINFO[2].fieldLocalName = "Reference";
        FIELDINFO[2].fieldModel = 1;
        FIELDINFO[2].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[2].isSoapArray = false;
        // Integer.MAX_VALUE serves as the open upper bound. Together with minOccurs 0, the
        // Reference list may hold zero or more elements, which is why the Java type below is an
        // array.
        FIELDINFO[2].maxOccurs = Integer.MAX_VALUE;
        FIELDINFO[2].minOccurs = 0;
        FIELDINFO[2].nillable = false;
        FIELDINFO[2].soapArrayDimensions = 0;
        FIELDINFO[2].soapArrayItemTypeJavaName = null;
        FIELDINFO[2].soapArrayItemTypeLocalName = null;
        FIELDINFO[2].soapArrayItemTypeUri = null;
        FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.dsig.ReferenceType[]";
        FIELDINFO[2].typeLocalName = "ReferenceType";
        FIELDINFO[2].typeUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[2].getterMethod = "getReference";
        FIELDINFO[2].setterMethod = "setReference";
        FIELDINFO[2].checkMethod = null;
    }

    public int _getModelType() {
        return 3;
    }

    static {
        // Runs once at class loading, so both tables are non-null before any instance method reads
        // them.
        initFields();
        initAttribs();
    }

    /**
     * Static initializers run in textual order, so this false is assigned after the block above.
     * That is harmless only because the block never touches init.
     */
    private static boolean init = false;

    /**
     * Performs the merge at most once: init turns true after FIELDINFO is replaced, and later
     * calls return the merged array.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = _insertFieldInfo(parent,FIELDINFO); 
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        // Adds this class's FIELDINFO length to the parent's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every instance.
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
