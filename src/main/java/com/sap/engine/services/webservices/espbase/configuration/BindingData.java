package com.sap.engine.services.webservices.espbase.configuration;

/**
 * The configuration of one web service binding (an endpoint): the URL it is reached at, its
 * property lists and those of its operations.
 */
public class BindingData extends Behaviour {

    private java.lang.String _a_Name;
    private java.lang.String _a_InterfaceId;
    private java.lang.String _a_Url;

    public void setName(java.lang.String _Name) {
        this._a_Name = _Name;
    }

    public java.lang.String getName() {
        return this._a_Name;
    }

    /**
     * The id of the interface (its design time configuration) the binding implements.
     */
    public void setInterfaceId(java.lang.String _InterfaceId) {
        this._a_InterfaceId = _InterfaceId;
    }

    public java.lang.String getInterfaceId() {
        return this._a_InterfaceId;
    }
    private OperationData[] _f_Operation = new OperationData[0];

    public void setUrl(java.lang.String _Url) {
        this._a_Url = _Url;
    }

    public java.lang.String getUrl() {
        return this._a_Url;
    }

    public void setOperation(OperationData[] _Operation) {
        this._f_Operation = (_Operation == null ? new OperationData[0] : _Operation);
    }

    public OperationData[] getOperation() {
        return this._f_Operation;
    }

    /**
     * The first operation of that name, or null.
     */
    public OperationData getOperationData(java.lang.String name) {
        for (OperationData operation : this._f_Operation) {
            if (name == null ? operation.getName() == null : name.equals(operation.getName())) {
                return operation;
            }
        }
        return null;
    }
}
