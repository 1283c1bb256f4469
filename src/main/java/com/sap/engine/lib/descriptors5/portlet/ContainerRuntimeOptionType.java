/*
 * Pairs a NameType with an ordered list of ValueType entries. The list is held in an ArrayList
 * that the array setter refills and the getter copies out. equals and hashCode both read the
 * values through getValue, so they work on the same null-free list a caller would receive.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ContainerRuntimeOptionType implements Serializable, IdenticObject {
    private NameType name;

    public void setName(NameType name) {
        this.name = name;
    }

    public NameType getName() {
        return name;
    }

    /**
     * The ArrayList is created with the object and never reassigned, so it is never null.
     */
    private ArrayList values = new ArrayList();

    /**
     * Replaces the list instead of appending and skips null entries: passing {a, null, b} stores
     * [a, b], so getValue returns two elements. A null array just empties the list.
     */
    public void setValue(ValueType[] value) {
        values.clear();
        if (value != null) {
            for (int i = 0; i < value.length; i++) {
                if (value[i] != null) {
                    values.add(value[i]);
                }
            }
        }
    }

    /**
     * Allocates a fresh array on each call, so edits to the returned array leave this object
     * unchanged.
     */
    public ValueType[] getValue() {
        ValueType[] result = new ValueType[values.size()];
        values.toArray(result);
        return result;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof ContainerRuntimeOptionType)) {
            return false;
        }
        ContainerRuntimeOptionType _other = (ContainerRuntimeOptionType) o;
        if (name != null) {
            if (_other.name == null) {
                return false;
            }
            if (!name.equals(_other.name)) {
                return false;
            }
        } else {
            if (_other.name != null) {
                return false;
            }
        }
        // Values are compared position by position, so the same elements in a different order make
        // the objects unequal.
        ValueType[] _mine0 = getValue();
        ValueType[] _other1 = _other.getValue();
        if (_mine0 != null) {
            if (_other1 == null) {
                return false;
            }
            if (_mine0.length != _other1.length) {
                return false;
            }
            for (int i2 = 0; i2 < _mine0.length; ++i2) {
                if (_mine0[i2] != null) {
                    if (_other1[i2] == null) {
                        return false;
                    }
                    if (!_mine0[i2].equals(_other1[i2])) {
                        return false;
                    }
                } else {
                    if (_other1[i2] != null) {
                        return false;
                    }
                }
            }
        } else {
            if (_other1 != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the name's hash and each value's hash. Addition ignores order, so reordered lists hash
     * alike even though they are unequal, which still agrees with equals.
     */
    public int hashCode() {
        int result = 0;
        if (name != null) {
            result += name.hashCode();
        }
        ValueType[] _mine0 = getValue();
        if (_mine0 != null) {
            for (int i2 = 0; i2 < _mine0.length; ++i2) {
                if (_mine0[i2] != null) {
                    result += _mine0[i2].hashCode();
                }
            }
        }
        return result;
    }

    /**
     * Uses Object's identity hash rather than the value-based hashCode above.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
