/*
 * Maps the XML type "id-class": one required attribute "class" and no child elements. Both static
 * tables are built when the class loads. _getFields merges the superclass's field descriptors into
 * the empty field table once, and the two count methods read the tables' current lengths.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class IdClassSD extends GeneratedComplexType {

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence/orm";
    }

    public String _d_originalLocalName() {
        return "id-class";
    }

    // attributes:

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[1];

        ATTRIBUTEINFO[0] = new AttributeInfo();
        // A property named Class would need a getter called getClass, which is final on Object. So
        // the Java-side name and accessors use ClassElement, while the XML name stays "class".
        ATTRIBUTEINFO[0].fieldLocalName = "class";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "ClassElement";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setClassElement";
        ATTRIBUTEINFO[0].getterMethod = "getClassElement";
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
     * Sums the superclass count and FIELDINFO's current length. Before the merge the own table is
     * empty, so, for example, 3 from the superclass gives 3.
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
