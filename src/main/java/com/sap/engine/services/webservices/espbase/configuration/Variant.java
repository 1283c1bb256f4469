package com.sap.engine.services.webservices.espbase.configuration;

/**
 * A design time configuration variant of a web service: its name and the configuration of the
 * interface it is made for.
 */
public class Variant extends Behaviour {

    private java.lang.String _a_Name;
    private InterfaceData _f_InterfaceData;

    public void setName(java.lang.String _Name) {
        this._a_Name = _Name;
    }

    public java.lang.String getName() {
        return this._a_Name;
    }

    public void setInterfaceData(InterfaceData _InterfaceData) {
        this._f_InterfaceData = _InterfaceData;
    }

    public InterfaceData getInterfaceData() {
        return this._f_InterfaceData;
    }
}
