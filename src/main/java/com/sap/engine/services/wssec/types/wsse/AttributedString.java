/*
 * Holds an id and a text value as two optional strings in a serializable value object; the setters
 * store any value, null included.
 */
package com.sap.engine.services.wssec.types.wsse;

public class AttributedString implements java.io.Serializable {

    private String id;
    private String simpleContent;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent() {
        return simpleContent;
    }


    /**
     * Each field must be null on both sides or equal by String.equals; the instanceof test lets a
     * subclass instance compare equal.
     */
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (!(object instanceof AttributedString)) {
            return false;
        }

        AttributedString temp = (AttributedString) object;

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
     * Sums the field hashes, with null counting as 0 and overflow wrapping; id "a" with content
     * "b" hashes the same as the swapped pair, though the two are not equal.
     */
    public int hashCode() {
        int result = 0;

        if (id != null) {
            result += id.hashCode();
        }

        if (simpleContent != null) {
            result += simpleContent.hashCode();
        }

        return result;
    }
}
