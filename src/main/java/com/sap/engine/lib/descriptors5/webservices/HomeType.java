/*
 * Adds its own id field to FullyQualifiedClassType, and its setId and getId override the parent's
 * and use this field. equals first runs the parent's equals, which checks the parent's own private
 * id and its String superclass state, then requires a HomeType with an equal id.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class HomeType extends FullyQualifiedClassType implements java.io.Serializable {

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
        if (!(object instanceof HomeType)) return false;
        HomeType instance = (HomeType)object;

        if (this.id != null) {
            if (instance.id == null) return false;
            if (!this.id.equals(instance.id)) return false;
        }
        else if (instance.id != null) return false;

        return true;
    }

    /**
     * Adds this class's id hash to the parent's hash, matching the parts equals compares.
     */
    public int hashCode() {
        int result = super.hashCode();
        if (this.id != null) result += this.id.hashCode();
        return result;
    }


}
