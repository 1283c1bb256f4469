/*
 * Describes the schema type ClaimsType in the WS-Trust namespace to the encoding layer: an
 * optional Dialect attribute and a repeatable field of arbitrary XML elements. The static block
 * fills both descriptor arrays once, since initFields and initAttribs return early when their
 * array is already set. On its first call, _getFields passes the parent's field descriptors and
 * this class's to _insertFieldInfo and keeps the result for later calls.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ClaimsTypeSD extends GeneratedComplexType {

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    public String _d_originalUri() {
        return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    }

    public String _d_originalLocalName() {
        return "ClaimsType";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        // Dialect is an optional anyURI attribute with no default. It is held as a String and
        // reached through getDialect and setDialect.
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "Dialect";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Dialect";
        ATTRIBUTEINFO[0].typeName = "anyURI";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setDialect";
        ATTRIBUTEINFO[0].getterMethod = "getDialect";
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "_any";
        FIELDINFO[0].fieldLocalName = "";
        FIELDINFO[0].fieldModel = 5;
        FIELDINFO[0].fieldUri = "";
        FIELDINFO[0].isSoapArray = false;
        // Unlike the single-element wildcards of CancelTargetType, DelegateToType and
        // EncryptionType, this one allows anywhere from zero up to Integer.MAX_VALUE elements. For
        // that reason its Java type is an Element array rather than a single Element.
        FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "org.w3c.dom.Element[]";
        FIELDINFO[0].typeLocalName = "anyType";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "get_any";
        FIELDINFO[0].setterMethod = "set_any";
        FIELDINFO[0].checkMethod = null;
    }

    public int _getModelType() {
        return 3;
    }

    static {
        initFields();
        initAttribs();
    }
    
    private static boolean init = false;

    /**
     * The method is synchronized on the instance, so the test of init, the merge and the flag
     * update happen as one step for each object.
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
