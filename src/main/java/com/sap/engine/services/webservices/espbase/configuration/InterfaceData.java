package com.sap.engine.services.webservices.espbase.configuration;

/**
 * The design time configuration of a web service interface: its property lists and those of its
 * operations.
 */
public class InterfaceData extends Behaviour {

    private java.lang.String _a_Name;
    private java.lang.String _a_Namespace;
    private OperationData[] _f_Operation = new OperationData[0];

    /**
     * The local name of the interface's port type.
     */
    public void setName(java.lang.String _Name) {
        this._a_Name = _Name;
    }

    public java.lang.String getName() {
        return this._a_Name;
    }

    /**
     * The namespace of the interface's port type.
     */
    public void setNamespace(java.lang.String _Namespace) {
        this._a_Namespace = _Namespace;
    }

    public java.lang.String getNamespace() {
        return this._a_Namespace;
    }

    public void setOperation(OperationData[] _Operation) {
        this._f_Operation = (_Operation == null ? new OperationData[0] : _Operation);
    }

    public OperationData[] getOperation() {
        return this._f_Operation;
    }
}
