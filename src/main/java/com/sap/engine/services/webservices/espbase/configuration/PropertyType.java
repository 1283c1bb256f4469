package com.sap.engine.services.webservices.espbase.configuration;

/**
 * One configuration property of a web service: a feature namespace, a property name and its text
 * value. Any of them may be null.
 */
public class PropertyType implements java.io.Serializable {

    private java.lang.String _a_Namespace;
    private java.lang.String _a_Name;
    private java.lang.String _f__value;

    /**
     * A property with the given namespace, name and value.
     */
    public static PropertyType newInitializedInstance(java.lang.String namespace, java.lang.String name, java.lang.String value) {
        PropertyType property = new PropertyType();
        property.setNamespace(namespace);
        property.setName(name);
        property.set_value(value);
        return property;
    }

    public void setNamespace(java.lang.String _Namespace) {
        this._a_Namespace = _Namespace;
    }

    public java.lang.String getNamespace() {
        return this._a_Namespace;
    }

    public void setName(java.lang.String _Name) {
        this._a_Name = _Name;
    }

    public java.lang.String getName() {
        return this._a_Name;
    }

    public void set_value(java.lang.String __value) {
        this._f__value = __value;
    }

    public java.lang.String get_value() {
        return this._f__value;
    }

    /**
     * Equal when namespace, name and value are each null in both or equal in both.
     */
    public boolean equals(java.lang.Object _object) {
        if (!(_object instanceof PropertyType)) {
            return false;
        }
        PropertyType _typed = (PropertyType) _object;
        return java.util.Objects.equals(this._a_Namespace, _typed._a_Namespace)
            && java.util.Objects.equals(this._a_Name, _typed._a_Name)
            && java.util.Objects.equals(this._f__value, _typed._f__value);
    }

    public int hashCode() {
        return java.util.Objects.hash(this._a_Namespace, this._a_Name, this._f__value);
    }

    public java.lang.String toString() {
        return "{" + this._a_Namespace + "}" + this._a_Name + "=" + this._f__value;
    }
}
