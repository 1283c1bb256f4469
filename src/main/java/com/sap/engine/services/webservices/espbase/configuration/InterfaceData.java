package com.sap.engine.services.webservices.espbase.configuration;

/**
 * The design time configuration of a web service interface: its property lists and those of its
 * operations.
 */
public class InterfaceData extends Behaviour {

    private OperationData[] _f_Operation = new OperationData[0];

    public void setOperation(OperationData[] _Operation) {
        this._f_Operation = (_Operation == null ? new OperationData[0] : _Operation);
    }

    public OperationData[] getOperation() {
        return this._f_Operation;
    }
}
