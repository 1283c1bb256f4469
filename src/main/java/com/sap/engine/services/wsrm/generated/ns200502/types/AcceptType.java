package com.sap.engine.services.wsrm.generated.ns200502.types;

/**
 * The Accept part of a CreateSequenceResponse: the endpoint (AcksTo) that acknowledges the offered
 * sequence.
 */
public class AcceptType implements java.io.Serializable {

    private com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType _f_AcksTo;

    public void setAcksTo(com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType _AcksTo) {
        _f_AcksTo = _AcksTo;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType getAcksTo() {
        return _f_AcksTo;
    }

    /**
     * Equal when both AcksTo references are equal or both are null.
     */
    public boolean equals(Object obj) {
        if ( obj == null ) {
            return false;
        }
        if (!(obj instanceof AcceptType)) {
            return false;
        }
        AcceptType cmpObj = (AcceptType) obj;
        if ( _f_AcksTo != null ) {
            return _f_AcksTo.equals( cmpObj._f_AcksTo );
        }
        return cmpObj._f_AcksTo == null;
    }

    public int hashCode() {
        return _f_AcksTo == null ? 0 : _f_AcksTo.hashCode();
    }
}
