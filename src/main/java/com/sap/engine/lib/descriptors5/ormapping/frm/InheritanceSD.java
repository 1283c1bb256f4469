/*
 * Maps the XML type "inheritance", which has one optional attribute "strategy" and no child
 * elements. The attribute's schema type is "inheritance-type" in the ORM namespace, but it is held
 * in Java as a String through getStrategy and setStrategy. The static initializer fills both
 * tables at class load. _getFields merges the superclass's field descriptors into the empty field
 * table on its first call, guarded by a static flag, and returns that array afterwards.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class InheritanceSD extends GeneratedComplexType {

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence/orm";
    }

    public String _d_originalLocalName() {
        return "inheritance";
    }

    // attributes:

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[1];

        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "strategy";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Strategy";
        ATTRIBUTEINFO[0].typeName = "inheritance-type";
        ATTRIBUTEINFO[0].typeUri = "http://java.sun.com/xml/ns/persistence/orm";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // The attribute is optional and has no recorded default, so strategy may be left out
        // entirely.
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setStrategy";
        ATTRIBUTEINFO[0].getterMethod = "getStrategy";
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

    /**
     * Adds FIELDINFO's current length to the superclass count. Because the own table starts empty,
     * a superclass count of 2 gives 2 before the merge.
     */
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
