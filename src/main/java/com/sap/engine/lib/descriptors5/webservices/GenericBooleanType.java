/*
 * Adds an id to the String superclass it extends. equals first requires the superclass's equals to
 * hold, then that the other object is also this type with an equal id or both ids null.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class GenericBooleanType extends String implements java.io.Serializable {

    private java.lang.String id;

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getId() {
        return this.id;
    }

    public boolean equals(java.lang.Object object) {
        if (!super.equals(object)) return false;
        if (object == null) return false;
        if (!(object instanceof GenericBooleanType)) return false;
        GenericBooleanType instance = (GenericBooleanType)object;

        if (this.id != null) {
            if (instance.id == null) return false;
            if (!this.id.equals(instance.id)) return false;
        }
        else if (instance.id != null) return false;

        return true;
    }

    /**
     * Superclass hash plus the id's hash, matching the parts equals compares.
     */
    public int hashCode() {
        int result = super.hashCode();
        if (this.id != null) result += this.id.hashCode();
        return result;
    }


}
