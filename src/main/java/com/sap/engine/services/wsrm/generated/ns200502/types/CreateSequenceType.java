/*
 * Serializable bean for a sequence creation request, holding an AcksTo endpoint reference, an
 * optional-looking Expires, an OfferType and an ordered list of extra SOAPElement children. The
 * typed parts are plain fields; the extra elements sit in a private list that set_any replaces and
 * get_any copies out. equals compares each typed part with its own equals, treating null as equal
 * only to null, and matches extra elements by position and toString text; hashCode sums the same
 * parts so equal requests hash alike.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

import javax.xml.soap.SOAPElement;

public class CreateSequenceType implements java.io.Serializable {
    static final long serialVersionUID = -1895392811937414814L;

    /**
     * Typed from the p1 package; its equals and hashCode decide how this field takes part in
     * comparing requests.
     */
    private com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType _f_AcksTo;

    private com.sap.engine.services.wsrm.generated.ns200502.types.Expires _f_Expires;

    private com.sap.engine.services.wsrm.generated.ns200502.types.OfferType _f_Offer;

    public void setAcksTo(com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType _AcksTo) {
        _f_AcksTo = _AcksTo;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType getAcksTo() {
        return _f_AcksTo;
    }

    public void setExpires(com.sap.engine.services.wsrm.generated.ns200502.types.Expires _Expires) {
        _f_Expires = _Expires;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.Expires getExpires() {
        return _f_Expires;
    }

    public void setOffer(com.sap.engine.services.wsrm.generated.ns200502.types.OfferType _Offer) {
        _f_Offer = _Offer;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.OfferType getOffer() {
        return _f_Offer;
    }

    /**
     * Never null and free of null entries, because every write goes through set_any.
     */
    private java.util.ArrayList _f__any = new java.util.ArrayList();
    /**
     * Wipes the list first, then keeps only non-null entries in their given order; passing null
     * simply empties it.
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
     * Copies into a new array of the list's size, so the caller's array and this request's list
     * stay independent.
     */
    public SOAPElement[] get_any() {
        SOAPElement[] xx = new SOAPElement[_f__any.size()];
        _f__any.toArray(xx);
        return xx;
    }

    public boolean equals(Object obj) {
        if ( obj == null ) {
            return false;
        }

        if (!(obj instanceof CreateSequenceType)) {
            return false;
        }

        CreateSequenceType cmpObj = (CreateSequenceType) obj;

        if ( _f_AcksTo != null ) {
            if ( cmpObj._f_AcksTo == null ) {
                return false;
            }
            if (!_f_AcksTo.equals( cmpObj._f_AcksTo )) {
                return false;
            }
        } else if ( cmpObj._f_AcksTo != null ) {
            return false;
        }
        if ( _f_Expires != null ) {
            if ( cmpObj._f_Expires == null ) {
                return false;
            }
            if (!_f_Expires.equals( cmpObj._f_Expires )) {
                return false;
            }
        } else if ( cmpObj._f_Expires != null ) {
            return false;
        }
        if ( _f_Offer != null ) {
            if ( cmpObj._f_Offer == null ) {
                return false;
            }
            if (!_f_Offer.equals( cmpObj._f_Offer )) {
                return false;
            }
        } else if ( cmpObj._f_Offer != null ) {
            return false;
        }
        // Both arrays come from get_any and so are non-null and free of nulls; a length mismatch
        // ends the check early, and otherwise elements must agree position by position in toString
        // text.
        SOAPElement[] _f_Any1 = get_any();
        SOAPElement[] _f_Any2 = cmpObj.get_any();
        if ( _f_Any1 != null ) {
            if ( _f_Any2 == null ) {
                return false;
            } else if ( _f_Any1.length != _f_Any2.length ) {
                return false;
            }
            for ( int index = 0 ; index < _f_Any1.length ; index ++ ) {
                if ( _f_Any1[index] != null ) {
                    if ( _f_Any2[index] == null ) {
                        return false;
                    } else {
                        if ( ! _f_Any1[index].toString().equals( _f_Any2[index].toString()) ) {
                            return false;
                        }
                    }
                } else {
                    if ( _f_Any2[index] != null ) {
                        return false;
                    }
                }
            }

        } else if ( _f_Any2 != null ) {
            return false;
        }

        return true;
    }

    /**
     * Adds up the non-null parts' hashes plus each extra element's toString hash; for example, two
     * requests differing only in the order of two extra elements get the same sum but are not
     * equal.
     */
    public int hashCode() {
        int result = 0;

        if ( _f_AcksTo != null ) {
            result += _f_AcksTo.hashCode();
        }
        if ( _f_Expires != null ) {
            result += _f_Expires.hashCode();
        }
        if ( _f_Offer != null ) {
            result += _f_Offer.hashCode();
        }
        SOAPElement[] _f_Any1 = get_any();
        if ( _f_Any1 != null ) {
            for ( int index = 0 ; index < _f_Any1.length ; index ++ ) {
                if ( _f_Any1[index] != null ) {
                    result += _f_Any1[index].toString().hashCode();
                }
            }

        }

        return result;
    }

}
