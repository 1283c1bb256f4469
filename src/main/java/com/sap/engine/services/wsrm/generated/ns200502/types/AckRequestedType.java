/*
 * Serializable bean holding a sequence Identifier, a BigInteger MaxMessageNumberUsed and an
 * ordered list of extra SOAPElement children. The extra elements live in a private list that
 * set_any replaces wholesale and get_any copies out, so callers never hold the list itself. equals
 * and hashCode cover all three parts, and they compare extra elements by their toString text
 * rather than by object identity.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

import javax.xml.soap.SOAPElement;

public class AckRequestedType implements java.io.Serializable {
    static final long serialVersionUID = -1892392811937414824L;

    private com.sap.engine.services.wsrm.generated.ns200502.types.Identifier _f_Identifier;

    private java.math.BigInteger _f_MaxMessageNumberUsed;

    public void setIdentifier(com.sap.engine.services.wsrm.generated.ns200502.types.Identifier _Identifier) {
        _f_Identifier = _Identifier;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.Identifier getIdentifier() {
        return _f_Identifier;
    }

    public void setMaxMessageNumberUsed(java.math.BigInteger _MaxMessageNumberUsed) {
        _f_MaxMessageNumberUsed = _MaxMessageNumberUsed;
    }

    public java.math.BigInteger getMaxMessageNumberUsed() {
        return _f_MaxMessageNumberUsed;
    }

    /**
     * Never null and never holds null entries, because set_any filters them out; insertion order
     * is kept and matters to equals.
     */
    private java.util.ArrayList _f__any = new java.util.ArrayList();
    /**
     * Replaces the whole list rather than appending: a null array, or one holding only nulls,
     * leaves it empty. For {a, null, b} the list becomes [a, b], so get_any later returns an array
     * of length 2.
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
     * Builds a new array on each call, sized to the list, so changing the returned array leaves
     * this bean untouched; the elements are the same references the list holds.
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

        if (!(obj instanceof AckRequestedType)) {
            return false;
        }

        AckRequestedType cmpObj = (AckRequestedType) obj;

        if ( _f_Identifier != null ) {
            if ( cmpObj._f_Identifier == null ) {
                return false;
            }
            if (!_f_Identifier.equals( cmpObj._f_Identifier )) {
                return false;
            }
        } else if ( cmpObj._f_Identifier != null ) {
            return false;
        }
        if ( _f_MaxMessageNumberUsed != null ) {
            if ( cmpObj._f_MaxMessageNumberUsed == null ) {
                return false;
            }
            if (!_f_MaxMessageNumberUsed.equals( cmpObj._f_MaxMessageNumberUsed)) {
                return false;
            }
        } else if ( cmpObj._f_MaxMessageNumberUsed != null ) {
            return false;
        }
        // Both arrays come from get_any and hold no nulls; elements are matched by position, so
        // the same elements in a different order make the beans unequal.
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
     * Sums the hash codes of the non-null parts, hashing each extra element's toString text so the
     * result agrees with equals; since a sum ignores order, reordered extra elements hash alike
     * even though equals tells them apart.
     */
    public int hashCode() {
        int result = 0;

        if ( _f_Identifier != null ) {
            result += _f_Identifier.hashCode();
        }
        if ( _f_MaxMessageNumberUsed != null ) {
            result += _f_MaxMessageNumberUsed.hashCode();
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
