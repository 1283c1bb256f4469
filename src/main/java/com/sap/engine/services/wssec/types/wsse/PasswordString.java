/*
 * Holds an id, a type and a text value as three optional strings in a serializable value object.
 * Setters keep whatever they receive, null included. equals and hashCode cover the same three
 * fields, which keeps the two consistent.
 */
package com.sap.engine.services.wssec.types.wsse;

public class PasswordString implements java.io.Serializable {

    private String id;
    private String type;
    private String simpleContent;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent() {
        return simpleContent;
    }


    /**
     * Equality is exact and case-sensitive on id, type and simpleContent; each field must be null
     * on both sides or equal by String.equals.
     */
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (!(object instanceof PasswordString)) {
            return false;
        }

        PasswordString temp = (PasswordString) object;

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

        if (this.type != null) {
            if (temp.type == null) {
                return false;
            }
            if (!this.type.equals(temp.type)) {
                return false;
            }
        } else {
            if (temp.type != null) {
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
     * Adds the String hash of each non-null field, wrapping on overflow; because addition ignores
     * order, id "a" with type "b" gives the same hash as id "b" with type "a", though the two are
     * not equal.
     */
    public int hashCode() {
        int result = 0;

        if (id != null) {
            result += id.hashCode();
        }

        if (type != null) {
            result += type.hashCode();
        }

        if (simpleContent != null) {
            result += simpleContent.hashCode();
        }

        return result;
    }
}
