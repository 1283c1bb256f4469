/*
 * Stores a name string and a value string as a mutable pair. The pair is compared and hashed on
 * both fields, and get__ID gives a separate per-instance identifier.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class QueryHint implements Serializable, Cloneable, IdenticObject {

    private String _a_Name;
    private String _a_Value;

    public void setName(String name) {
        this._a_Name = name;
    }

    public String getName() {
        return this._a_Name;
    }

    public void setValue(String value) {
        this._a_Value = value;
    }

    public String getValue() {
        return this._a_Value;
    }

    /**
     * Name and value must both agree, with null matching only null. A hint with a name but no
     * value therefore never equals one that has both.
     */
    public boolean equals(Object anObject) {
        if (anObject == null) return false;
        if (!(anObject instanceof QueryHint)) return false;

        QueryHint anotherQueryHint = (QueryHint)anObject;

        if (_a_Name != null) {
            if (anotherQueryHint._a_Name == null) return false;
            if (!_a_Name.equals(anotherQueryHint._a_Name)) return false;
        } else if (anotherQueryHint._a_Name != null) return false;

        if (_a_Value != null) {
            if (anotherQueryHint._a_Value == null) return false;
            if (!_a_Value.equals(anotherQueryHint._a_Value)) return false;
        } else if (anotherQueryHint._a_Value != null) return false;

        return true;
    }

    /**
     * Sums the two string hashes. Name "a" with a null value gives 97, and with value "b" it gives
     * 195.
     */
    public int hashCode() {
        int hash = 0;

        if (_a_Name != null) hash += _a_Name.hashCode();
        if (_a_Value != null) hash += _a_Value.hashCode();
        return hash;
    }

    /**
     * Returns Object's identity hash as a string, unaffected by name or value.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
