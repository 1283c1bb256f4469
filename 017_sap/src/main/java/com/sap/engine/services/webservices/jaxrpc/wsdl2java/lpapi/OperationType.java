/*
 * Models the OperationType complex type: an optional Name attribute plus an unbounded list of
 * FeatureType entries. Static AttributeInfo and FieldInfo tables, built at class load, describe
 * these members to the encoding layer. Unlike a plain append, addFeature keeps feature names
 * unique by replacing any entry with the same name, and getFeature(String) looks an entry up by
 * that name.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class OperationType extends GeneratedComplexType {
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    static {
        initFields();
        initAttribs();
    }

    protected String _d_originalUri() {
        return "http://www.sap.com/webservices/logicalports";
    }

    protected String _d_originalLocalName() {
        return "OperationType";
    }

    private static void initAttribs() {
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        // attribute Name
        ATTRIBUTEINFO[0].fieldLocalName = "Name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";
    }

    private static void initFields() {
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        // field Feature specification
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Feature";
        FIELDINFO[0].fieldLocalName = "Feature";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "";
        FIELDINFO[0].isSoapArray = false;
        // A minOccurs of 0 with a maxOccurs of Integer.MAX_VALUE lets the Feature element repeat
        // any number of times, including none.
        FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType";
        FIELDINFO[0].typeLocalName = "FeatureType";
        FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
        FIELDINFO[0].getterMethod = "getFeature";
        FIELDINFO[0].setterMethod = "setFeature";
        FIELDINFO[0].checkMethod = "hasFeature";

    }

    public int _getModelType() {
        return 3;
    }

    // attribute Name
    private String _a_Name;
    private boolean _a_hasName;

    public void setName(String _Name) {
        _a_Name = _Name;
        _a_hasName = true;
    }

    /**
     * Lowers the presence flag only; the argument is unused, and the stored name can still be read
     * through getName.
     */
    public void clearName(String _Name) {
        _a_hasName = false;
    }

    public String getName() {
        return _a_Name;
    }

    public boolean hasName() {
        return _a_hasName;
    }

    /**
     * Empty rather than null at construction, so getFeature(String) can loop over it without a
     * null check; after setFeature(null), that loop would throw NullPointerException.
     */
    private FeatureType[] _f_Feature = new FeatureType[0];

    public void setFeature(FeatureType[] _Feature) {
        _f_Feature = _Feature;
    }

    public FeatureType[] getFeature() {
        return _f_Feature;
    }

    /**
     * Replaces the first entry whose name equals the new feature's name; otherwise it appends by
     * copying into an array one longer. For example, with features a and b, adding a new a gives
     * [a', b], while adding c gives [a, b, c]. The comparison calls getName on each stored entry,
     * so a stored entry with a null name, or a null entry, throws NullPointerException.
     */
    public void addFeature(FeatureType _feature) {
        if (_f_Feature == null) {
            _f_Feature = new FeatureType[1];
            _f_Feature[0] = _feature;
        } else {
            for (int i = 0; i < _f_Feature.length; i++) {
                if (_f_Feature[i].getName().equals(_feature.getName())) {
                    _f_Feature[i] = _feature;
                    return;
                }
            }
            FeatureType[] perm = new FeatureType[_f_Feature.length + 1];
            System.arraycopy(_f_Feature, 0, perm, 0, _f_Feature.length);
            perm[_f_Feature.length] = _feature;
            _f_Feature = perm;
        }
    }

    /**
     * Performs a linear search and returns the first entry whose name equals featureName, or null
     * when none matches; a stored entry with a null name throws NullPointerException here.
     */
    public FeatureType getFeature(String featureName) {
        for (int i = 0; i < _f_Feature.length; i++) {
            if (_f_Feature[i].getName().equals(featureName)) {
                return _f_Feature[i];
            }
        }
        return null;
    }

    public void clearFeature() {
        // Resets to an empty array so that later adds and lookups take the non-null path.
        _f_Feature = new FeatureType[0];
    }

    public FieldInfo[] _getFields() {
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length;
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

}
