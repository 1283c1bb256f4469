/*
 * Wraps one optional XML signature reference and gives the wrapper value equality based on that
 * reference's own equals. Two wrappers around equal references are therefore interchangeable.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class PrecomputedDSIGReferenceType implements java.io.Serializable {
    private com.sap.engine.services.wssec.types.dsig.ReferenceType reference;

    /**
     * Stores the given object itself, so later changes to that object show through this wrapper's
     * equals and hashCode.
     */
    public void setReference(com.sap.engine.services.wssec.types.dsig.ReferenceType reference){
        this.reference = reference;
    }

    public com.sap.engine.services.wssec.types.dsig.ReferenceType getReference(){
        return reference;
    }

    /**
     * An unset reference matches only another unset reference. Null, and anything that is not an
     * instance, is unequal.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof PrecomputedDSIGReferenceType)){
            return false;
        }

        PrecomputedDSIGReferenceType typeInstance = (PrecomputedDSIGReferenceType)object;

        if (this.reference != null){
            if ( typeInstance.reference == null ){
                return false;
            }

            if (!this.reference.equals(typeInstance.reference)){
                return false;
            }
        }
        else if (typeInstance.reference != null){
            return false;
        }

        return true;
    }

    /**
     * Returns the reference's hash, or 0 when none is set.
     */
    public int hashCode(){
        int hash = 0;

        if (reference != null){
            hash += reference.hashCode();
        }

        return hash;
    }

}
