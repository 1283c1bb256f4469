/*
 * Carries an annotation made of two required XML attributes, a string key and a long timestamp,
 * and has no child elements. The static block fills an attribute table that describes both and
 * leaves the element table empty. _getFields merges inherited element descriptions into that
 * element table on first use. Each attribute is kept as a value plus a presence flag; the setter
 * raises the flag and the matching clear method lowers it without touching the value.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CoreAnnotation extends GeneratedComplexType {

    public CoreAnnotation() {
    }

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO!=null) return;
        ATTRIBUTEINFO = new AttributeInfo[2];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "key";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Key";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setKey";
        ATTRIBUTEINFO[0].getterMethod = "getKey";
        ATTRIBUTEINFO[0].checkMethod = "hasKey";

        ATTRIBUTEINFO[1].fieldLocalName = "timestamp";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Timestamp";
        // The timestamp maps to the XML Schema long type and to the Java primitive long, so its
        // value can never be null.
        ATTRIBUTEINFO[1].typeName = "long";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "long";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = true;
        ATTRIBUTEINFO[1].setterMethod = "setTimestamp";
        ATTRIBUTEINFO[1].getterMethod = "getTimestamp";
        ATTRIBUTEINFO[1].checkMethod = "hasTimestamp";
    }

    private static synchronized void initFields() {
        if (FIELDINFO!=null) return;
    FIELDINFO=new FieldInfo[0];
    }

    public int _getModelType() {
        return 3;
    }

    private String _a_Key;

    private boolean _a_hasKey=false;

    /**
     * Sets the key and marks it present in one step, so hasKey becomes true even when the key is
     * null.
     */
    public void setKey(String _Key) {
        _a_Key = _Key;
        _a_hasKey = true;
    }

    public void clearKey(String _Key) {
        _a_hasKey=false;
    }

    public String getKey() {
        return _a_Key;
    }

    public boolean hasKey() {
        return _a_hasKey;
    }

    private long _a_Timestamp;

    /**
     * A primitive long defaults to 0, which cannot be told apart from a real timestamp of 0. This
     * flag is the only record of whether setTimestamp was called.
     */
    private boolean _a_hasTimestamp=false;

    public void setTimestamp(long _Timestamp) {
        _a_Timestamp = _Timestamp;
        _a_hasTimestamp = true;
    }

    /**
     * Leaves _a_Timestamp untouched: after setTimestamp(5) and then this call, getTimestamp still
     * returns 5 while hasTimestamp returns false.
     */
    public void clearTimestamp(long _Timestamp) {
        _a_hasTimestamp=false;
    }

    public long getTimestamp() {
        return _a_Timestamp;
    }

    public boolean hasTimestamp() {
        return _a_hasTimestamp;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;
    // Prepends the inherited field descriptions on first use.
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] supFields = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(supFields, FIELDINFO);
            init=true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

     /**
      * Returns the shared static array itself, so a caller that edits an entry changes the
      * description seen by every instance.
      */
     public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

    private static FieldInfo[] FIELDINFO;
    private static AttributeInfo[] ATTRIBUTEINFO;

}
