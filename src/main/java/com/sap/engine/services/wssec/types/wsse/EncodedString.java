/*
 * Holds an id, an encodingType and a text value as three optional strings in a serializable value
 * object. The setters accept any value, null included, with no validation or decoding of the
 * content. equals and hashCode look at exactly the same three fields, so equal objects always
 * share a hash code.
 */
package com.sap.engine.services.wssec.types.wsse;

public class EncodedString implements java.io.Serializable {

    private String id;
    private String encodingType;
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

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent() {
        return simpleContent;
    }


    /**
     * Checks id, encodingType and then simpleContent, stopping at the first field that differs;
     * null matches only null, and case counts, so "A" and "a" differ.
     */
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (!(object instanceof EncodedString)) {
            return false;
        }

        EncodedString temp = (EncodedString) object;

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
     * Each non-null field adds its String hash, and overflow wraps around; swapping values between
     * fields leaves the sum, and so the hash, unchanged.
     */
    public int hashCode() {
        int result = 0;

        if (id != null) {
            result += id.hashCode();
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
