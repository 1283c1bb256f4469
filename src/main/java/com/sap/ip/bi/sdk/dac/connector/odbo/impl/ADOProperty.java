package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

/**
 * A property of a member of an ADO MD cell set: its name and value, as the native layer reads
 * them and adds them to the member ({@link ADOMDMember#addProperty(ADOProperty)}).
 */
public class ADOProperty {
    private String _name = "";
    private Object _value = null;

    public ADOProperty(String name, Object value) {
      this._name = name;
      this._value = value;
    }

    public String getName() {
      return this._name;
    }

    public Object getValue() {
      return this._value;
    }
}
