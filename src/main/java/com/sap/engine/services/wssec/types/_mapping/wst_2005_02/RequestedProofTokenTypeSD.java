/*
 * Describes the WS-Trust 2005/02 complex type RequestedProofTokenType to the encoding layer: two
 * optional child elements and no attributes. BinarySecret comes from the trust namespace, and
 * EncryptedKey comes from the XML Encryption namespace. The static block fills the field and
 * attribute arrays once, when the class loads. After that, _getFields merges the superclass's
 * fields into FIELDINFO on its first call and returns that cached result from then on.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class RequestedProofTokenTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType  {

    /**
     * Stays an empty array because initAttribs adds no entries, so the attribute count for this
     * type is 0.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Starts with two local entries. The first _getFields call overwrites it with the merged
     * array, so what it holds depends on whether that call has happened yet.
     */
    private static FieldInfo[] FIELDINFO;

    public RequestedProofTokenTypeSD () {
    }

    public String _d_originalUri() {
      return "http://schemas.xmlsoap.org/ws/2005/02/trust";
    }

    public String _d_originalLocalName() {
      return "RequestedProofTokenType";
    }

     private static synchronized void initAttribs(){
         if (ATTRIBUTEINFO != null) return;
         ATTRIBUTEINFO = new  AttributeInfo[0];
    }

    private static synchronized void initFields(){
        // Returning early when the array already exists keeps a repeat call from discarding
        // entries, including any merged in by _getFields.
        if (FIELDINFO != null) return;
        FIELDINFO = new  FieldInfo[2];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();

        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "BinarySecret";
        FIELDINFO[0].fieldLocalName = "BinarySecret";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
        FIELDINFO[0].isSoapArray = false;
        // maxOccurs 1 with minOccurs 0 makes BinarySecret optional and single. The same pair on
        // EncryptedKey below means either child may be missing.
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_02.BinarySecretType";
        FIELDINFO[0].typeLocalName = "BinarySecretType";
        FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
        FIELDINFO[0].getterMethod = "getBinarySecret";
        FIELDINFO[0].setterMethod = "setBinarySecret";
        FIELDINFO[0].checkMethod = null;
        FIELDINFO[1].defaultValue = null;
        FIELDINFO[1].fieldJavaName = "EncryptedKey";
        FIELDINFO[1].fieldLocalName = "EncryptedKey";
        FIELDINFO[1].fieldModel = 1;
        // This entry's element and its type both come from the XML Encryption namespace, unlike
        // the other entry. The type maps to the xenc EncryptedKeyType class rather than a
        // trust-package class.
        FIELDINFO[1].fieldUri = "http://www.w3.org/2001/04/xmlenc#";
        FIELDINFO[1].isSoapArray = false;
        FIELDINFO[1].maxOccurs = 1;
        FIELDINFO[1].minOccurs = 0;
        FIELDINFO[1].nillable = false;
        FIELDINFO[1].soapArrayDimensions = 0;
        FIELDINFO[1].soapArrayItemTypeJavaName = null;
        FIELDINFO[1].soapArrayItemTypeLocalName = null;
        FIELDINFO[1].soapArrayItemTypeUri = null;
        FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.xenc.EncryptedKeyType";
        FIELDINFO[1].typeLocalName = "EncryptedKeyType";
        FIELDINFO[1].typeUri = "http://www.w3.org/2001/04/xmlenc#";
        FIELDINFO[1].getterMethod = "getEncryptedKey";
        FIELDINFO[1].setterMethod = "setEncryptedKey";
        FIELDINFO[1].checkMethod = null;

     }

    public int _getModelType(){
        return 3;
    }



    static {
        // Runs once per class load. The guards in both methods mean that calling them again later
        // would leave the arrays unchanged.
        initFields();
        initAttribs();

    }
    /**
     * Shared by all instances because it is static. Once any instance has merged the parent
     * fields, no later call merges them again.
     */
    static private boolean init = false;

    /**
     * Merges lazily rather than in the static block. The superclass's fields are fetched through
     * an instance call, which needs an object that exists only after the class has loaded.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parentFields = super._getFields();
            FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }
    public int _getNumberOfFields() {
        // Reads FIELDINFO's length at call time and adds the superclass's own count to it.
        int numberOfLocalFields = FIELDINFO.length;
        return numberOfLocalFields + super._getNumberOfFields();
    }
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
