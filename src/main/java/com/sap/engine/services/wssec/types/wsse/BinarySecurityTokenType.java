/*
 * Holds four optional strings as a serializable value object: id, encodingType, valueType and the
 * text content. Each setter stores its argument unchecked, null included. equals and hashCode read
 * the same four fields, so objects that compare equal always hash alike, which keeps them usable
 * as keys in hash-based collections.
 */
package com.sap.engine.services.wssec.types.wsse;

public class BinarySecurityTokenType implements java.io.Serializable {

    private String id;
    private String encodingType;
    private String valueType;
    private String simpleContent;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setEncodingType(String encodingType) {
        this.encodingType = encodingType;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueType() {
        return valueType;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent() {
        return simpleContent;
    }


    /**
     * Compares the fields in declaration order and returns false at the first mismatch; a field
     * matches when it is null on both sides or equal by String.equals, so an empty string and null
     * differ.
     */
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        // Uses instanceof rather than comparing classes, so an instance of a subclass is accepted
        // here.
        if (!(object instanceof BinarySecurityTokenType)) {
            return false;
        }

        BinarySecurityTokenType temp = (BinarySecurityTokenType) object;

        if (this.id != null) {
            if (temp.id == null) {
                return false;
            }
            if (!this.id.equals(temp.id)) {
                return false;
            }
        } else {
            if (temp.id != null) {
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
     * Adds up the four String hashes, treating null as 0 and letting int overflow wrap; swapping
     * values between fields, such as encodingType "x" and valueType "y", gives the same hash but
     * not equality.
     */
    public int hashCode() {
        int result = 0;

        if (id != null) {
            result += id.hashCode();
        }

        if (encodingType != null) {
            result += encodingType.hashCode();
        }

        if (valueType != null) {
            result += valueType.hashCode();
        }

        if (simpleContent != null) {
            result += simpleContent.hashCode();
        }

        return result;
    }
}
