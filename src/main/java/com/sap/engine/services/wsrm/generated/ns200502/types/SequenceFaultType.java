package com.sap.engine.services.wsrm.generated.ns200502.types;

import javax.xml.soap.SOAPElement;

/**
 * The SequenceFault header: the fault code and any extra SOAP elements (the sequence identifier).
 */
public class SequenceFaultType implements java.io.Serializable {

    private javax.xml.namespace.QName _f_FaultCode;

    public void setFaultCode(javax.xml.namespace.QName _FaultCode) {
        _f_FaultCode = _FaultCode;
    }

    public javax.xml.namespace.QName getFaultCode() {
        return _f_FaultCode;
    }

    /**
     * Holds only non-null elements, kept in the order they were given.
     */
    private java.util.ArrayList _f__any = new java.util.ArrayList();

    /**
     * Replaces the whole content; a null array or null entries leave nothing behind.
     */
    public void set_any( SOAPElement[] s) {
        _f__any.clear();
        if ( s != null) {
            for (int i=0; i< s.length; i++) {
                if ( s[i] != null ) {
                    _f__any.add(s[i]);
                }
            }
        }
    }

    /**
     * Returns a new array each time; it is empty, never null.
     */
    public SOAPElement[] get_any() {
        SOAPElement[] xx = new SOAPElement[_f__any.size()];
        _f__any.toArray(xx);
        return xx;
    }
}
