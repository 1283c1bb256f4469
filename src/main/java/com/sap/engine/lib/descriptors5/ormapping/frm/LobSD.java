/*
 * Represents the XML type "lob", which declares no attributes and no child elements, so both
 * static tables start as zero-length arrays built when the class loads. The instance methods
 * report the namespace, the local name and a model type of 3. _getFields merges the superclass's
 * field descriptors into the empty field table once and returns the merged array on every later
 * call.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LobSD extends GeneratedComplexType {

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence/orm";
    }

    public String _d_originalLocalName() {
        return "lob";
    }

    // attributes:

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[0];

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
     * Before the merge the own table is empty, so this returns the superclass count unchanged, for
     * example 2 + 0 = 2.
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
