/*
 * Maps the XML type "generated-value", which carries two optional string attributes, "strategy"
 * and "generator", and no child elements. The static initializer fills the attribute table once,
 * and _getAttributes hands out that same static array, so every caller shares it. _getFields
 * merges the superclass's field descriptors into the empty field table on its first call and
 * returns the stored result afterwards.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class GeneratedValueSD extends GeneratedComplexType {

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence/orm";
    }

    public String _d_originalLocalName() {
        return "generated-value";
    }

    // attributes:

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        // Both entries are created before either is filled, so once this method returns the array
        // holds no null slot.
        ATTRIBUTEINFO = new AttributeInfo[2];

        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();

        ATTRIBUTEINFO[0].fieldLocalName = "strategy";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Strategy";
        // The schema type is "generation-type" in the ORM namespace rather than an XML Schema
        // built-in, yet the Java type is still String, so the value is held as plain text.
        ATTRIBUTEINFO[0].typeName = "generation-type";
        ATTRIBUTEINFO[0].typeUri = "http://java.sun.com/xml/ns/persistence/orm";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setStrategy";
        ATTRIBUTEINFO[0].getterMethod = "getStrategy";
        ATTRIBUTEINFO[0].checkMethod = null;

        ATTRIBUTEINFO[1].fieldLocalName = "generator";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Generator";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        // For both attributes, required is false and defaultValue is null. Neither attribute has
        // to appear, and neither has a stored fallback.
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setGenerator";
        ATTRIBUTEINFO[1].getterMethod = "getGenerator";
        ATTRIBUTEINFO[1].checkMethod = null;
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

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

}
