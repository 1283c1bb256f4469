/*
 * Supplies serialization metadata for a string-based schema type named by the namespace and local
 * name that the two _d_ methods return. When the class loads, the static block sets up an empty
 * table of its own fields and a table with one optional "id" attribute. The first call to
 * _getFields merges the superclass's fields into the table and caches the result in static state
 * shared by all instances, and _getNumberOfFields relies on that state.
 */
package com.sap.engine.lib.descriptors5.webjsptld.frm;

import com.sap.engine.lib.descriptors5.javaee.frm.StringSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class VariableScopeTypeSD 
    extends StringSD {

    public java.lang.String _d_originalUri() {
        return "http://java.sun.com/xml/ns/javaee";
    }

    public java.lang.String _d_originalLocalName() {
        return "variable-scopeType";
    }

    public VariableScopeTypeSD() {
    }

    private static AttributeInfo[] ATTRIBUTEINFO;


    /**
     * The early return keeps an existing array; the single entry maps the XML attribute id, of
     * Schema type ID, to a String property via setId and getId, not required and without a
     * default.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO  = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "id";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Id";
        ATTRIBUTEINFO[0].typeName = "ID";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setId";
        ATTRIBUTEINFO[0].getterMethod = "getId";
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    private static FieldInfo[] FIELDINFO;


    private static synchronized void initFields() {
        if (FIELDINFO != null) return;
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType() {
        return 0;
    }

    private static boolean init = false;

    static {
        initFields();
        initAttribs();
    }

    /**
     * The first call swaps FIELDINFO for the merge of the inherited fields and this class's empty
     * table and then sets init, so later calls from any instance return the cached merged array.
     */
    public  synchronized FieldInfo[] _getFields() {
        if (init == true) return FIELDINFO;
        FieldInfo[] ret = super._getFields();
        FIELDINFO = _insertFieldInfo(ret, FIELDINFO);
        init = true;
        return FIELDINFO;
    }

    /**
     * Reads the static array rather than calling _getFields, so the inherited count is added here
     * until _getFields has merged it.
     */
    public int _getNumberOfFields() {
        int res;
        res = FIELDINFO.length;
        // Before the merge this is 0 plus the superclass count; after it, the merged array already
        // holds the inherited entries, so only its length is returned.
        return init ? res : res + super._getNumberOfFields();
    }

    /**
     * Returns the shared static array, not a copy, so a caller's change affects every instance.
     */
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

}
