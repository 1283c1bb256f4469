/*
 * Maps the XML type "map-key", with one optional string attribute "name" bound to getName and
 * setName, and no child elements. The static initializer builds both tables before any instance
 * exists, and _getAttributes and _getNumberOfAttributes read the attribute table directly.
 * _getFields merges the superclass's field descriptors into the empty field table once, under a
 * static flag, and returns the stored array afterwards.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class MapKeySD extends GeneratedComplexType {

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence/orm";
    }

    public String _d_originalLocalName() {
        return "map-key";
    }

    // attributes:

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[1];

        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // required is false and no default is recorded, so the "name" attribute may be left out.
        // This differs from the required "name" attribute of column-result.
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    // fields:

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[0];
    }

    // static initializer
    static {
        initFields();
        initAttribs();
    }

    // model type (override)

    public int  _getModelType() {
        return 3;
    }

    // instance

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] fis = super._getFields();
            FIELDINFO = _insertFieldInfo(fis, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return super._getNumberOfFields() + FIELDINFO.length;
    }

    /**
     * Returns the shared static array itself rather than a copy, so any write into its entries is
     * seen through every instance.
     */
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

}
