/*
 * Describes the SerialNumberType schema type from the SecurityPolicy namespace to the web-service
 * encoding layer: its namespace and local name, one String simple-content field, and no
 * attributes. The static initializer fills two static arrays once when the class loads, with
 * initFields running before initAttribs. On the first _getFields call, FIELDINFO is replaced by
 * what _insertFieldInfo builds from the superclass fields and this class's entry. The static init
 * flag then makes every later call return that same array.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SerialNumberTypeSD extends GeneratedComplexType {
    // Attributes
    private static AttributeInfo[] ATTRIBUTEINFO;

    // Fields
    private static FieldInfo[]     FIELDINFO;

    public String _d_originalUri() { return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; }

    public String _d_originalLocalName() { return "SerialNumberType"; }

    private synchronized static void initAttribs() {
        // Returns early once the array exists, so a repeated call cannot rebuild or replace it.
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private synchronized static void initFields() {
        if (FIELDINFO != null) return;
        // Holds one entry: the element's text content as a required single String, with minOccurs
        // and maxOccurs both 1 and nillable false, typed as XML Schema string.
        FIELDINFO = new FieldInfo[1];

        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SimpleContent";
        FIELDINFO[0].fieldLocalName = "";
        FIELDINFO[0].fieldModel = 0;
        FIELDINFO[0].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        // The accessor names are plain strings rather than method references, so the compiler does
        // not check them against the value class.
        FIELDINFO[0].getterMethod = "getSimpleContent";
        FIELDINFO[0].setterMethod = "setSimpleContent";
        FIELDINFO[0].checkMethod = null;
    }

    public int _getModelType() { return 0; }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        if (init == false) {
          FieldInfo[] parent = super._getFields();
          // Overwrites the class-wide array, so the merge result is shared by every instance of
          // this class.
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
