package com.sap.engine.services.webservices.espbase.configuration;

/**
 * The configuration of one operation of a binding or an interface: its name and property lists.
 */
public class OperationData extends Behaviour {

    private java.lang.String _a_Name;

    public void setName(java.lang.String _Name) {
        this._a_Name = _Name;
    }

    public java.lang.String getName() {
        return this._a_Name;
    }
}
