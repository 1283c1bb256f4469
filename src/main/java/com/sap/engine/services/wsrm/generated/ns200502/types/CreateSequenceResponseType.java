/*
 * Serializable bean for the reply to a sequence creation request, holding an Identifier, an
 * Expires, an AcceptType and an ordered list of extra SOAPElement children. The three typed parts
 * are plain fields with setters and getters, while the extra elements go through set_any and
 * get_any, which replace and copy a private list. equals treats two responses as the same only
 * when every typed part is equal or both null and the extra elements match one by one by their
 * toString text; hashCode sums the same parts so equal responses hash alike.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

import javax.xml.soap.SOAPElement;

public class CreateSequenceResponseType implements java.io.Serializable {
    static final long serialVersionUID = -1892394811937414814L;

    private com.sap.engine.services.wsrm.generated.ns200502.types.Identifier _f_Identifier;

    private com.sap.engine.services.wsrm.generated.ns200502.types.Expires _f_Expires;

    private com.sap.engine.services.wsrm.generated.ns200502.types.AcceptType _f_Accept;

    public void setIdentifier(com.sap.engine.services.wsrm.generated.ns200502.types.Identifier _Identifier) {
        _f_Identifier = _Identifier;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.Identifier getIdentifier() {
        return _f_Identifier;
    }

    public void setExpires(com.sap.engine.services.wsrm.generated.ns200502.types.Expires _Expires) {
        _f_Expires = _Expires;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.Expires getExpires() {
        return _f_Expires;
    }

    public void setAccept(com.sap.engine.services.wsrm.generated.ns200502.types.AcceptType _Accept) {
        _f_Accept = _Accept;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.AcceptType getAccept() {
        return _f_Accept;
    }

    /**
     * Kept non-null with no null entries; set_any is the only writer, and the order of elements is
     * what equals compares.
     */
    private java.util.ArrayList _f__any = new java.util.ArrayList();
    /**
     * Clears before copying, so each call fully replaces earlier content; null input or null
     * entries are dropped, giving {x, null} a stored size of 1.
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
     * Returns a fresh array sized to the list each time, so callers may change it freely without
     * touching this response.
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

        if (!(obj instanceof CreateSequenceResponseType)) {
            return false;
        }

        CreateSequenceResponseType cmpObj = (CreateSequenceResponseType) obj;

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
        if ( _f_Accept != null ) {
            if ( cmpObj._f_Accept == null ) {
                return false;
            }
            if (!_f_Accept.equals( cmpObj._f_Accept )) {
                return false;
            }
        } else if ( cmpObj._f_Accept != null ) {
            return false;
        }
        // get_any never returns null here, so the comparison comes down to equal lengths and
        // position-by-position toString equality of the elements.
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
                        // String comparison means two distinct element objects with identical text
                        // count as equal.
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
     * Null parts add 0; each extra element contributes its toString hash, matching how equals
     * compares them, and the plain sum makes the result independent of element order.
     */
    public int hashCode() {
        int result = 0;

        if ( _f_Identifier != null ) {
            result += _f_Identifier.hashCode();
        }
        if ( _f_Expires != null ) {
            result += _f_Expires.hashCode();
        }
        if ( _f_Accept != null ) {
            result += _f_Accept.hashCode();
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
