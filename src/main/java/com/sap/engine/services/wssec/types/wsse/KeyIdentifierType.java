/*
 * Holds valueType, encodingType and text content as three optional strings in a serializable value
 * object. The setters store values unchecked, including null, and the getters return them
 * unchanged. equals and hashCode are built over the same three fields, so equal instances produce
 * the same hash.
 */
package com.sap.engine.services.wssec.types.wsse;

public class KeyIdentifierType implements java.io.Serializable {

    private String valueType;
    private String encodingType;
    private String simpleContent;

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueType() {
        return valueType;
    }

    public void setEncodingType(String encodingType) {
        this.encodingType = encodingType;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent() {
        return simpleContent;
    }


    /**
     * Compares valueType, encodingType and simpleContent in that order with String.equals and
     * returns false at the first mismatch; an empty string is not equal to null.
     */
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        // This is an instanceof test, so a subclass instance can pass and is then compared on
        // these three fields alone.
        if (!(object instanceof KeyIdentifierType)) {
            return false;
        }

        KeyIdentifierType temp = (KeyIdentifierType) object;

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

        if (this.encodingType != null) {
            if (temp.encodingType == null) {
                return false;
            }
            if (!this.encodingType.equals(temp.encodingType)) {
                return false;
            }
        } else {
            if (temp.encodingType != null) {
                return false;
            }
        }

        if (this.simpleContent != null) {
            if (temp.simpleContent == null) {
                return false;
            }
            if (!this.simpleContent.equals(temp.simpleContent)) {
                return false;
            }
        } else {
            if (temp.simpleContent != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the three field hashes, with null adding 0; an object whose fields are all null hashes
     * to 0.
     */
    public int hashCode() {
        int result = 0;

        if (valueType != null) {
            result += valueType.hashCode();
        }

        if (encodingType != null) {
            result += encodingType.hashCode();
        }

        if (simpleContent != null) {
            result += simpleContent.hashCode();
        }

        return result;
    }
}
