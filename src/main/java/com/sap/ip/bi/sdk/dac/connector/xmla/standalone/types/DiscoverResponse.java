/*
 * Holds the optional return element of an XML for Analysis Discover response as a Return object
 * with a presence flag. It also publishes one-entry field metadata plus an empty attribute list.
 * The static block builds the metadata at class load, and the first _getFields call merges the
 * superclass fields in once, under the class lock.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class DiscoverResponse extends GeneratedComplexType {

    public String _d_originalUri() {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private Return _f_Return;
    /**
     * Set by setReturn, also when the value is null, and cleared only by clearReturn.
     */
    private boolean _f_hasReturn;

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
        FIELDINFO[0].fieldJavaName = "Return";
        // The XML element is the lowercase return, while the Java property is Return.
        FIELDINFO[0].fieldLocalName = "return";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "urn:schemas-microsoft-com:xml-analysis";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 0;
        // minOccurs 0 with nillable false: the element may be left out, but when present it may
        // not be nil.
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Return";
        FIELDINFO[0].typeLocalName = "/w:definitions/w:types/s:schema/s:element[2]/s:complexType/s:sequence/s:element/s:complexType";
        FIELDINFO[0].typeUri = "urn:schemas-microsoft-com:xml-analysis";
        FIELDINFO[0].getterMethod = "getReturn";
        FIELDINFO[0].setterMethod = "setReturn";
        FIELDINFO[0].checkMethod = "hasReturn";

    }

    public int _getModelType() {
        return 3;
    }

    public void setReturn(Return returnValue) {
        _f_Return = returnValue;
        _f_hasReturn = true;
    }

    public Return getReturn() {
        return _f_Return;
    }

    public boolean hasReturn() {
        return this._f_hasReturn;
    }

    /**
     * Clears the flag only. getReturn keeps returning the last Return set.
     */
    public void clearReturn() {
        _f_hasReturn = false;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * Merges the superclass fields into FIELDINFO on the first call only. init stays true
     * afterwards, so later calls return the same merged array.
     */
    public synchronized FieldInfo[] _getFields() {
        synchronized (DiscoverResponse.class) {
            if (!init) {
                FieldInfo[] superFields = super._getFields();
                FIELDINFO = _insertFieldInfo(superFields, FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }

    /**
     * Reads FIELDINFO as it stands at call time, before or after that merge.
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
