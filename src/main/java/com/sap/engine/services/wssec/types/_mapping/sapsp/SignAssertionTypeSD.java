/*
 * Describes the SignAssertionType schema type from the SecurityPolicy namespace, which has no
 * fields and no attributes of its own. The static initializer creates both static arrays empty. On
 * its first call, _getFields still merges the superclass fields through _insertFieldInfo and
 * caches the result in FIELDINFO, so the fields it returns come from the parent alone. The model
 * type code it reports is 3, where the simple-content types in this package report 0.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SignAssertionTypeSD extends GeneratedComplexType {
    // Attributes
    private static AttributeInfo[] ATTRIBUTEINFO;

    // Fields
    private static FieldInfo[]     FIELDINFO;

    public String _d_originalUri() { return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; }

    public String _d_originalLocalName() { return "SignAssertionType"; }

    private synchronized static void initAttribs() {
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private synchronized static void initFields() {
        if (FIELDINFO != null) return;
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType() { return 3; }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        if (init == false) {
          FieldInfo[] parent = super._getFields();
          FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
          init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }

    public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
