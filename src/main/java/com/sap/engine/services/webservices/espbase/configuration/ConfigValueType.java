package com.sap.engine.services.webservices.espbase.configuration;

/**
 * One configuration value of a web service feature: a feature namespace, a name and its text
 * value.
 */
public class ConfigValueType implements java.io.Serializable {

    private java.lang.String _a_Namespace;
    private java.lang.String _a_Name;
    private java.lang.String _f__value;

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
}
