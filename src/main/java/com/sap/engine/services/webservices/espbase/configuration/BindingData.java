package com.sap.engine.services.webservices.espbase.configuration;

/**
 * The configuration of one web service binding (an endpoint): the URL it is reached at, its
 * property lists and those of its operations.
 */
public class BindingData extends Behaviour {

    private java.lang.String _a_Url;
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
}
