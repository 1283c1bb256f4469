/*
 * Models PropertyType, a node in a property tree in the logicalports namespace, with a required
 * Name, an optional Value and zero or more child PropertyType nodes. Static AttributeInfo and
 * FieldInfo tables, built at class load, describe these members to the encoding layer; the
 * FieldInfo entry names this same class as the child type. clone deep-copies the whole tree and
 * uses a per-instance mark to stop when it reaches a node that is already being copied.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PropertyType extends GeneratedComplexType implements Cloneable {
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
        return "PropertyType";
    }

    private static void initAttribs() {
        ATTRIBUTEINFO = new AttributeInfo[2];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        // attribute Name
        ATTRIBUTEINFO[0].fieldLocalName = "Name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // Name is the only required attribute of this type; Value, at index 1, is optional.
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";
        // attribute Value
        ATTRIBUTEINFO[1].fieldLocalName = "Value";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Value";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setValue";
        ATTRIBUTEINFO[1].getterMethod = "getValue";
        ATTRIBUTEINFO[1].checkMethod = "hasValue";
    }

    private static void initFields() {
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        // field Property specification
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Property";
        FIELDINFO[0].fieldLocalName = "Property";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        // The child element's type is this class itself, which lets property nodes nest into a
        // tree.
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType";
        FIELDINFO[0].typeLocalName = "PropertyType";
        FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
        FIELDINFO[0].getterMethod = "getProperty";
        FIELDINFO[0].setterMethod = "setProperty";
        FIELDINFO[0].checkMethod = "hasProperty";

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
     * Lowers the flag only; the argument is ignored, and getName still returns the old value.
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

    // attribute Value
    private String _a_Value;
    private boolean _a_hasValue;

    public void setValue(String _Value) {
        _a_Value = _Value;
        _a_hasValue = true;
    }

    public void clearValue(String _Value) {
        _a_hasValue = false;
    }

    public String getValue() {
        return _a_Value;
    }

    public boolean hasValue() {
        return _a_hasValue;
    }

    /**
     * Starts as an empty array; clone copies whatever is stored here, except that it leaves a null
     * array (set through setProperty(null)) untouched.
     */
    private PropertyType[] _f_Property = new PropertyType[0];

    public void setProperty(PropertyType[] _Property) {
        _f_Property = _Property;
    }

    public PropertyType[] getProperty() {
        return _f_Property;
    }

    /**
     * Appends by copying into a new array one longer; for example, it goes from 2 children to 3,
     * with the new child at index 2. A null array left by setProperty(null) becomes a one-element
     * array.
     */
    public void addProperty(PropertyType _Property) {
        if (_f_Property == null) {
            _f_Property = new PropertyType[1];
            _f_Property[0] = _Property;
        } else {
            PropertyType[] perm = new PropertyType[_f_Property.length + 1];
            System.arraycopy(_f_Property, 0, perm, 0, _f_Property.length);
            perm[_f_Property.length] = _Property;
            _f_Property = perm;
        }
    }

    public void clearProperty() {
        _f_Property = new PropertyType[0];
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

    // guards against endless recursion on cyclic property trees
    private boolean mark = false;

    /**
     * Synchronized on this node, and Java locks are reentrant, so when a cycle brings the same
     * thread back into this node's clone, mark is still true and the call returns null instead of
     * recursing forever. Example: A has a child B whose child is A. Cloning A marks A, cloning B
     * marks B, and the inner call on A returns null, so the copy B' holds [null] and A' holds
     * [B'].
     */
    public synchronized Object clone() {
        if (mark) {
            return null;
        }
        mark = true;
        PropertyType result = null;
        try {
            // The checked exception is rethrown as an unchecked one, which lets this clone be
            // declared without a throws clause.
            result = (PropertyType) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException("CloneNotSupportedException occured!", ex);
        }
        // The copy was taken while this node's mark was true, so mark is cleared on the copy;
        // otherwise cloning the copy later would return null at once.
        result.mark = false;
        // Going through the setters raises the copy's has flags for each attribute that was
        // present in the original.
        if (hasName()) {
            result.setName(getName());
        }
        if (hasValue()) {
            result.setValue(getValue());
        }
        PropertyType[] properties = getProperty();
        // A null child array is left as super.clone copied it. Otherwise a new array is built and
        // each child is cloned into it, so the copy shares neither the array nor any child node
        // with the original.
        if (properties != null) {
            PropertyType[] pres = new PropertyType[properties.length];
            for (int i = 0; i < pres.length; i++) {
                pres[i] = (PropertyType) properties[i].clone();
            }
            result.setProperty(pres);
        }
        // Cleared before returning so that this node can be cloned again later, and so that a node
        // reached twice without a cycle, such as a child shared by two parents, is copied both
        // times.
        mark = false;
        return result;
    }

}
