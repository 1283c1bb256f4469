/*
 * Describes, as static metadata, a generated complex type in the persistence namespace with one
 * repeatable property child element and no attributes. The static block builds both arrays once
 * through null-guarded init methods. The first _getFields call passes the parent's fields and this
 * class's own to _insertFieldInfo and stores the result back into the shared static FIELDINFO. The
 * init flag stops that from being repeated.
 */
package com.sap.engine.lib.descriptors5.orpersistence.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PropertiesSD extends GeneratedComplexType {
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        // An empty array rather than null, so _getAttributes returns a usable array and
        // _getNumberOfAttributes returns 0.
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[1];

        //	Field info for Property
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Property";
        FIELDINFO[0].fieldLocalName = "property";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://java.sun.com/xml/ns/persistence";
        FIELDINFO[0].isSoapArray = false;
        // minOccurs 0 with maxOccurs at Integer.MAX_VALUE lets the property element be absent or
        // repeat, in line with the Property[] array type.
        FIELDINFO[0].maxOccurs = 2147483647;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors5.orpersistence.Property[]";
        FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:element/xsd:complexType/xsd:sequence/xsd:element/xsd:complexType/xsd:sequence/xsd:element[9]/xsd:complexType/xsd:sequence/xsd:element/xsd:complexType";
        FIELDINFO[0].typeUri = "http://java.sun.com/xml/ns/persistence";
        FIELDINFO[0].getterMethod = "getProperty";
        FIELDINFO[0].setterMethod = "setProperty";
        FIELDINFO[0].checkMethod = null;

    }

    public int _getModelType() {
        return 3;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * Because init and FIELDINFO are static, the replacement happens once for the whole class, not
     * once per instance.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    /**
     * Uses whatever FIELDINFO holds at the moment of the call, before or after _getFields has
     * replaced it.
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
