/*
 * Carries the three parts of an XML for Analysis Discover request as plain fields with setters and
 * getters: a RequestType string plus Restrictions and Properties objects. Static metadata in
 * FIELDINFO describes each part, in that order, with its element name, namespace, occurrence
 * bounds and Java type, while ATTRIBUTEINFO stays empty. The static block builds both arrays at
 * class load, and the first _getFields call merges the superclass fields into FIELDINFO once.
 * Unlike Command, this class keeps no presence flags; a setter only stores the value.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Discover extends GeneratedComplexType {

    public String _d_originalUri() {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    public String _d_originalLocalName() {
        return "";
    }

    /**
     * No has-flags here, so an unset part is simply null.
     */
    private String _f_RequestType;
    private Restrictions _f_Restrictions;
    private Properties _f_Properties;

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    /**
     * Returns early when the array is already built, so a repeated call keeps the first array.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    /**
     * The null guard means the array is built only once. All three entries are created first and
     * then filled, in the order RequestType, Restrictions, Properties.
     */
    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[3];

        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();
        FIELDINFO[2] = new FieldInfo();

        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "RequestType";
        FIELDINFO[0].fieldLocalName = "RequestType";
        FIELDINFO[0].fieldModel = 1;
        // Unlike Command's Statement, the Discover parts are qualified with the service namespace.
        FIELDINFO[0].fieldUri = "urn:schemas-microsoft-com:xml-analysis";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        // minOccurs 1 with nillable true: the element must appear but may be nil. The same bounds
        // hold for all three parts.
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getRequestType";
        FIELDINFO[0].setterMethod = "setRequestType";
        FIELDINFO[0].checkMethod = "hasRequestType";

        FIELDINFO[1].defaultValue = null;
        FIELDINFO[1].fieldJavaName = "Restrictions";
        FIELDINFO[1].fieldLocalName = "Restrictions";
        FIELDINFO[1].fieldModel = 1;
        FIELDINFO[1].fieldUri = "urn:schemas-microsoft-com:xml-analysis";
        FIELDINFO[1].isSoapArray = false;
        FIELDINFO[1].maxOccurs = 1;
        FIELDINFO[1].minOccurs = 1;
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].soapArrayDimensions = 0;
        FIELDINFO[1].soapArrayItemTypeJavaName = null;
        FIELDINFO[1].soapArrayItemTypeLocalName = null;
        FIELDINFO[1].soapArrayItemTypeUri = null;
        FIELDINFO[1].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Restrictions";
        // The type is given by its schema path rather than by a name, because the Restrictions
        // complex type is declared inline under its element.
        FIELDINFO[1].typeLocalName = "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType";
        FIELDINFO[1].typeUri = "urn:schemas-microsoft-com:xml-analysis";
        FIELDINFO[1].getterMethod = "getRestrictions";
        FIELDINFO[1].setterMethod = "setRestrictions";
        FIELDINFO[1].checkMethod = "hasRestrictions";

        FIELDINFO[2].defaultValue = null;
        FIELDINFO[2].fieldJavaName = "Properties";
        FIELDINFO[2].fieldLocalName = "Properties";
        FIELDINFO[2].fieldModel = 1;
        FIELDINFO[2].fieldUri = "urn:schemas-microsoft-com:xml-analysis";
        FIELDINFO[2].isSoapArray = false;
        FIELDINFO[2].maxOccurs = 1;
        FIELDINFO[2].minOccurs = 1;
        FIELDINFO[2].nillable = true;
        FIELDINFO[2].soapArrayDimensions = 0;
        FIELDINFO[2].soapArrayItemTypeJavaName = null;
        FIELDINFO[2].soapArrayItemTypeLocalName = null;
        FIELDINFO[2].soapArrayItemTypeUri = null;
        FIELDINFO[2].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Properties";
        // Properties lies under the third element of the same sequence, and Restrictions under the
        // second.
        FIELDINFO[2].typeLocalName = "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[3]/s:complexType";
        FIELDINFO[2].typeUri = "urn:schemas-microsoft-com:xml-analysis";
        FIELDINFO[2].getterMethod = "getProperties";
        FIELDINFO[2].setterMethod = "setProperties";
        FIELDINFO[2].checkMethod = "hasProperties";

    }

    public int _getModelType() {
        return 3;
    }

    /**
     * Stores the value only. Passing null leaves the part null, with no separate marker.
     */
    public void setRequestType(java.lang.String requestType) {
        _f_RequestType = requestType;
    }

    public java.lang.String getRequestType() {
        return _f_RequestType;
    }

    public void setRestrictions(Restrictions restrictions) {
        _f_Restrictions = restrictions;
    }

    public Restrictions getRestrictions() {
        return _f_Restrictions;
    }

    public void setProperties(Properties properties) {
        _f_Properties = properties;
    }

    public Properties getProperties() {
        return _f_Properties;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * The first call fetches the superclass fields and swaps FIELDINFO for the merged array under
     * the class lock. Later calls return that array unchanged.
     */
    public synchronized FieldInfo[] _getFields() {
        synchronized (Discover.class) {
            if (!init) {
                FieldInfo[] superFields = super._getFields();
                FIELDINFO = _insertFieldInfo(superFields, FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }

    /**
     * The sum is taken from FIELDINFO at call time, whether before or after the merge done by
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
