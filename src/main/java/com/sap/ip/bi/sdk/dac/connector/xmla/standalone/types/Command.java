/*
 * Holds the single optional Statement string of an XML for Analysis command, and exposes static
 * field metadata through _getFields. The static block fills FIELDINFO with one entry and
 * ATTRIBUTEINFO with none at class load. The first _getFields call then merges the superclass
 * fields into FIELDINFO once. The value and its presence flag are kept separately, so an unset
 * Statement can be told apart from one explicitly set to null.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Command extends GeneratedComplexType {

    public String _d_originalUri() {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private String _f_Statement;
    /**
     * True once setStatement has run, even with null. Only clearStatement resets it.
     */
    private boolean _f_hasStatement;

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[1];

        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Statement";
        FIELDINFO[0].fieldLocalName = "Statement";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        // minOccurs 0 with nillable true: the element may be absent, or present as nil.
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        // These three strings match the accessor methods declared below.
        FIELDINFO[0].getterMethod = "getStatement";
        FIELDINFO[0].setterMethod = "setStatement";
        FIELDINFO[0].checkMethod = "hasStatement";

    }

    public int _getModelType() {
        return 3;
    }

    public void setStatement(java.lang.String statement) {
        _f_Statement = statement;
        _f_hasStatement = true;
    }

    public java.lang.String getStatement() {
        return _f_Statement;
    }

    public boolean hasStatement() {
        return this._f_hasStatement;
    }

    /**
     * Drops only the flag. The stored string stays, so getStatement still returns the last value
     * set.
     */
    public void clearStatement() {
        _f_hasStatement = false;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * Locks the instance and then the class. The class lock together with init makes the merge
     * with superclass fields happen at most once across all instances, after which FIELDINFO holds
     * the merged array.
     */
    public synchronized FieldInfo[] _getFields() {
        synchronized (Command.class) {
            if (!init) {
                FieldInfo[] superFields = super._getFields();
                FIELDINFO = _insertFieldInfo(superFields, FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }

    /**
     * Reads FIELDINFO as it stands when called, which may already be the merged array produced by
     * _getFields.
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

}
