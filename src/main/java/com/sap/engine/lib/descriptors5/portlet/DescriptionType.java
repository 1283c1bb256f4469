/*
 * Holds a text value together with a lang string and compares instances by both.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class DescriptionType implements Serializable, IdenticObject {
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
     * Equal only when lang and value each match, with null matching only null.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof DescriptionType)) {
            return false;
        }
        DescriptionType _other = (DescriptionType) o;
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
     * Adds the hashes of the non-null fields: with lang "en" and a null value, the result is just
     * "en".hashCode().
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
     * Uses Object's identity hash, so two equal descriptions normally get different IDs.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
