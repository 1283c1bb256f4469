/*
 * Describes, as static metadata, a generated complex type in the persistence namespace that has
 * one repeatable persistence-unit child element and one required version attribute. The static
 * block fills both metadata arrays through initFields and initAttribs. Their null checks turn any
 * later call into a no-op. On the first _getFields call, the parent's field array and this class's
 * own are passed to _insertFieldInfo, and the result replaces FIELDINFO. The static init flag
 * keeps that step from running again. The attribute accessors hand back the static array exactly
 * as it was built.
 */
package com.sap.engine.lib.descriptors5.orpersistence.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PersistenceSD extends GeneratedComplexType {
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    public String _d_originalUri() {
        return "http://java.sun.com/xml/ns/persistence";
    }

    public String _d_originalLocalName() {
        return "";
    }

    /**
     * Builds the single attribute entry once; if the array already exists, the early return leaves
     * it untouched.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[1];

        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "version";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Version";
        ATTRIBUTEINFO[0].typeName = "versionType";
        ATTRIBUTEINFO[0].typeUri = "http://java.sun.com/xml/ns/persistence";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // The version attribute must be present, has no default value and no check method, and is
        // reached from Java as a String through setVersion and getVersion.
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setVersion";
        ATTRIBUTEINFO[0].getterMethod = "getVersion";
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[1];

        //	Field info for PersistenceUnit
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "PersistenceUnit";
        FIELDINFO[0].fieldLocalName = "persistence-unit";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://java.sun.com/xml/ns/persistence";
        FIELDINFO[0].isSoapArray = false;
        // maxOccurs is Integer.MAX_VALUE and minOccurs is 0, so the element may be absent or
        // repeat, in line with the PersistenceUnit[] array type given below.
        FIELDINFO[0].maxOccurs = 2147483647;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors5.orpersistence.PersistenceUnit[]";
        FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:element/xsd:complexType/xsd:sequence/xsd:element/xsd:complexType";
        FIELDINFO[0].typeUri = "http://java.sun.com/xml/ns/persistence";
        FIELDINFO[0].getterMethod = "getPersistenceUnit";
        FIELDINFO[0].setterMethod = "setPersistenceUnit";
        FIELDINFO[0].checkMethod = null;

    }

    public int _getModelType() {
        return 3;
    }

    static {
        initFields();
        initAttribs();
    }

    /**
     * Static initializers run in textual order, so this assignment runs after the static block
     * above; neither init method reads the flag.
     */
    private static boolean init = false;

    /**
     * Every instance shares FIELDINFO, so after the first call on any instance, all callers get
     * the array produced by _insertFieldInfo.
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
     * Reads FIELDINFO at call time, so the result depends on whether _getFields has already
     * replaced the array.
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
