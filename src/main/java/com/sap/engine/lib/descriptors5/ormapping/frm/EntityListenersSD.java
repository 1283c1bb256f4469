/*
 * Maps the XML element type "entity-listeners", whose content is a sequence of "entity-listener"
 * child elements and which has no attributes. Its single field descriptor binds those children to
 * an EntityListener array reached through getEntityListener and setEntityListener. The static
 * initializer builds the field table before any instance exists. _getFields then merges the
 * superclass's descriptors into it once and returns the merged array from then on.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EntityListenersSD extends GeneratedComplexType {

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence/orm";
    }

    public String _d_originalLocalName() {
        return "entity-listeners";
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
        FIELDINFO = new FieldInfo[1];

        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldLocalName = "entity-listener";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://java.sun.com/xml/ns/persistence/orm";
        FIELDINFO[0].fieldJavaName = "EntityListener";
        // 0x7fffffff is Integer.MAX_VALUE. With minOccurs 0, the child element may be absent or
        // repeated up to that count, which matches the array Java type below.
        FIELDINFO[0].maxOccurs = 0x7fffffff;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors5.ormapping.EntityListener[]";
        FIELDINFO[0].typeLocalName = "entity-listener";
        FIELDINFO[0].typeUri = "http://java.sun.com/xml/ns/persistence/orm";
        // This is not a SOAP-encoded array, so the soapArray item names stay null and the
        // dimension count stays 0. Repetition is expressed through maxOccurs instead.
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].getterMethod= "getEntityListener";
        FIELDINFO[0].setterMethod = "setEntityListener";
        FIELDINFO[0].checkMethod = null;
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
     * Adds FIELDINFO's current length to the superclass count. Before the merge the table holds
     * the one entry from initFields, so a superclass count of 2 yields 3.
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
