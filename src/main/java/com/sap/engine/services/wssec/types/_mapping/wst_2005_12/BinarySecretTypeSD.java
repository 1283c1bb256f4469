/*
 * Describes the schema type BinarySecretType in the WS-Trust namespace to the encoding layer: one
 * optional attribute named Type, and one field that carries base64Binary data as a byte array.
 * When the class loads it runs initFields and then initAttribs, and each builds its array only
 * while that array is still null. The first _getFields call passes the parent's field descriptors
 * and this class's to _insertFieldInfo. It keeps the result, and later calls return it unchanged.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class BinarySecretTypeSD extends GeneratedComplexType {

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    public String _d_originalUri() {
        return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    }

    public String _d_originalLocalName() {
        return "BinarySecretType";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        // The Type attribute is declared with the open-enum schema type from the same namespace
        // but is mapped to a plain String. It is optional, has no default, and is read and written
        // through getType and setType.
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "Type";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Type";
        ATTRIBUTEINFO[0].typeName = "BinarySecretTypeOpenEnum";
        ATTRIBUTEINFO[0].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setType";
        ATTRIBUTEINFO[0].getterMethod = "getType";
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SimpleContent";
        // This field has an empty local name, unlike the attribute. Its value is typed as XML
        // Schema base64Binary and maps to byte[]; it must occur exactly once and may not be nil.
        FIELDINFO[0].fieldLocalName = "";
        FIELDINFO[0].fieldModel = 0;
        FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "byte[]";
        FIELDINFO[0].typeLocalName = "base64Binary";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getSimpleContent";
        FIELDINFO[0].setterMethod = "setSimpleContent";
        FIELDINFO[0].checkMethod = null;
    }

    public int _getModelType() {
        return 0;
    }

    static {
        initFields();
        initAttribs();
    }
    
    private static boolean init = false;

    /**
     * The method holds the instance lock while it tests init, merges with the parent's descriptors
     * and sets the flag, so on one object the merge happens once.
     */
    public synchronized  FieldInfo[] _getFields() {
        if(!init){
          FieldInfo[] parent = super._getFields();
          FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
          init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length+super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
