/*
 * Holds a URI and a valueType as two optional strings in a serializable value object with
 * field-based equality.
 */
package com.sap.engine.services.wssec.types.wsse;

public class ReferenceType implements java.io.Serializable {

    private String uri;
    private String valueType;

    /**
     * The URI is stored as plain text with no parsing or validation, so equality later is an exact
     * string match.
     */
    public void setURI(String uri) {
        this.uri = uri;
    }

    public String getURI() {
        return uri;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueType() {
        return valueType;
    }


    /**
     * Equal when uri and valueType each match by String.equals or are both null.
     */
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (!(object instanceof ReferenceType)) {
            return false;
        }

        ReferenceType temp = (ReferenceType) object;

        if (this.uri != null) {
            if (temp.uri == null) {
                return false;
            }
            if (!this.uri.equals(temp.uri)) {
                return false;
            }
        } else {
            if (temp.uri != null) {
                return false;
            }
        }

        if (this.valueType != null) {
            if (temp.valueType == null) {
                return false;
            }
            if (!this.valueType.equals(temp.valueType)) {
                return false;
            }
        } else {
            if (temp.valueType != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the two field hashes, with null counting as 0, over the same fields that equals
     * compares.
     */
    public int hashCode() {
        int result = 0;

        if (uri != null) {
            result += uri.hashCode();
        }

        if (valueType != null) {
            result += valueType.hashCode();
        }

        return result;
    }
}
