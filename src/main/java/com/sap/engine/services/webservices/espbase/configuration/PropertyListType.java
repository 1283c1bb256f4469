package com.sap.engine.services.webservices.espbase.configuration;

import java.util.ArrayList;

/**
 * An ordered list of configuration properties (of a binding, an interface or an operation), and
 * whether it is the selected one of its owner's lists. A name may repeat within a namespace.
 */
public class PropertyListType implements java.io.Serializable {

    private ArrayList<PropertyType> _f_Property = new ArrayList<PropertyType>();
    private java.lang.Boolean _a_Selected;

    /**
     * Replaces the whole list; null clears it and null entries are left out.
     */
    public void setProperty(PropertyType[] _Property) {
        this._f_Property.clear();
        if (_Property != null) {
            for (int i = 0; i < _Property.length; i++) {
                if (_Property[i] != null) {
                    this._f_Property.add(_Property[i]);
                }
            }
        }
    }

    /**
     * A new array on each call, in list order; never null.
     */
    public PropertyType[] getProperty() {
        return this._f_Property.toArray(new PropertyType[this._f_Property.size()]);
    }

    public void setSelected(java.lang.Boolean _Selected) {
        this._a_Selected = _Selected;
    }

    public java.lang.Boolean getSelected() {
        return this._a_Selected;
    }

    /**
     * The properties of one namespace, in list order; an empty array when there is none.
     */
    public PropertyType[] getPropertiesByNS(java.lang.String namespace) {
        ArrayList<PropertyType> result = new ArrayList<PropertyType>();
        for (PropertyType property : this._f_Property) {
            if (namespace == null ? property.getNamespace() == null : namespace.equals(property.getNamespace())) {
                result.add(property);
            }
        }
        return result.toArray(new PropertyType[result.size()]);
    }

    /**
     * Appends a property, also when one of that namespace and name is already in the list.
     */
    public void addProperty(java.lang.String namespace, java.lang.String name, java.lang.String value) {
        addProperty(PropertyType.newInitializedInstance(namespace, name, value));
    }

    public void addProperty(PropertyType property) {
        this._f_Property.add(property);
    }

    /**
     * The first property of the name's namespace and local name, or null.
     */
    public PropertyType getProperty(javax.xml.namespace.QName name) {
        for (PropertyType property : this._f_Property) {
            if (name.getNamespaceURI().equals(property.getNamespace()) && name.getLocalPart().equals(property.getName())) {
                return property;
            }
        }
        return null;
    }

    /**
     * The first property of that namespace and name, or null.
     */
    public PropertyType getProperty(java.lang.String namespace, java.lang.String name) {
        return getProperty(new javax.xml.namespace.QName(namespace, name));
    }

    /**
     * The value of the first property of that namespace and name, or null.
     */
    public java.lang.String getPropertyValue(java.lang.String namespace, java.lang.String name) {
        PropertyType property = getProperty(new javax.xml.namespace.QName(namespace, name));
        return (property == null ? null : property.get_value());
    }

    /**
     * Sets the value of the first property of that namespace and name; appends the property when
     * there is none.
     */
    public void overwritePropertyValue(java.lang.String namespace, java.lang.String name, java.lang.String value) {
        PropertyType property = getProperty(new javax.xml.namespace.QName(namespace, name));
        if (property == null) {
            addProperty(namespace, name, value);
        } else {
            property.set_value(value);
        }
    }
}
