/*
 * Holds a text value together with a lang string and compares instances by both.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class DisplayNameType implements Serializable, IdenticObject {
    private String lang;
    private String value;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public void set_value(String value) {
        this.value = value;
    }

    public String get_value() {
        return value;
    }

    /**
     * Checks lang first and then value, returning false at the first one that differs; a null
     * field equals only null.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof DisplayNameType)) {
            return false;
        }
        DisplayNameType _other = (DisplayNameType) o;
        if (lang != null) {
            if (_other.lang == null) {
                return false;
            }
            if (!lang.equals(_other.lang)) {
                return false;
            }
        } else {
            if (_other.lang != null) {
                return false;
            }
        }
        if (value != null) {
            if (_other.value == null) {
                return false;
            }
            if (!value.equals(_other.value)) {
                return false;
            }
        } else {
            if (_other.value != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the non-null field hashes, so a null lang with value "x" hashes to "x".hashCode(), and
     * equal objects share a hash.
     */
    public int hashCode() {
        int result = 0;
        if (lang != null) {
            result += lang.hashCode();
        }
        if (value != null) {
            result += value.hashCode();
        }
        return result;
    }

    /**
     * Uses Object's identity hash rather than the field-based hashCode.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
