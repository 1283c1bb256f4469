/*
 * Holds an Identifier, an Expires value and a list of extra SOAPElement nodes as a serializable
 * bean with value equality. set_any copies the given array into an internal list and get_any
 * returns a fresh array, so the list itself is never handed out. equals and hashCode read the same
 * three parts, so equal objects hash alike.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

import javax.xml.soap.SOAPElement;

public class OfferType implements java.io.Serializable {

  /**
   * Fixed serialization stream identifier; changing it stops previously serialized instances from
   * deserializing into this class.
   */
  static final long serialVersionUID = -1892392811937474814L;

  /********** Element "Identifier" **************/
  private Identifier _f_Identifier;

  public void setIdentifier (
      final Identifier _Identifier) {
    this._f_Identifier = _Identifier;
  }

  public Identifier getIdentifier() {
    return _f_Identifier;
  }

  /********** Element "Expires" **************/
  private Expires _f_Expires;

  public void setExpires (
      final Expires _Expires) {
    this._f_Expires = _Expires;
  }

  public Expires getExpires() {
    return _f_Expires;
  }

  /********** Element "any" as "_any" **************/
  private java.util.ArrayList _f__any = new java.util.ArrayList();

  /**
   * Replaces the whole list rather than appending, and drops null entries: passing {a, null, b}
   * stores [a, b], while a null array leaves the list empty.
   */
  public void set_any(final SOAPElement[] __any) {
    _f__any.clear();
    if ((__any != null)) {
      for (int i=0; i < __any.length; i++) {
        if ((__any[i] != null)) {
          _f__any.add(__any[i]);
        }
      }
    }
  }

  /**
   * Copies into a new array sized to the list, so callers can change the returned array without
   * touching stored state; an empty list yields a zero-length array.
   */
  public SOAPElement[] get_any() {
    SOAPElement[] result = new SOAPElement[_f__any.size()];
    _f__any.toArray(result);

    return result;
  }

  /********** Equality and hashing **************/
  public boolean equals(final Object object) {
    if ((object == null)) {
      return false;
    }
    if ( ! (object instanceof OfferType)) {
      return false;
    }
    final OfferType typed = (OfferType)object; 
    if ((_f_Identifier != null)) {
      if ((typed._f_Identifier == null)) {
        return false;
      }
      if ( ! _f_Identifier.equals(typed._f_Identifier)) {
        return false;
      }
    }
    else if ((typed._f_Identifier != null)) {
      return false;
    }
    if ((_f_Expires != null)) {
      if ((typed._f_Expires == null)) {
        return false;
      }
      if ( ! _f_Expires.equals(typed._f_Expires)) {
        return false;
      }
    }
    else if ((typed._f_Expires != null)) {
      return false;
    }
    // Extra elements are compared position by position through their toString text, so order
    // matters and two distinct nodes with the same text count as equal.
    final SOAPElement[] _f__any1 = get_any();
    final SOAPElement[] _f__any2 = typed.get_any();
    if ((_f__any1 != null)) {
      if ((_f__any2 == null)) {
        return false;
      }
      if ((_f__any1.length != _f__any2.length)) {
        return false;
      }
      for (int j=0; j < _f__any1.length; j++) {
        if ((_f__any1[j] != null)) {
          if ((_f__any2[j] == null)) {
            return false;
          }
          if ( ! _f__any1[j].toString().equals(_f__any2[j].toString())) {
            return false;
          }
        }
        else if ((_f__any2[j] != null)) {
          return false;
        }
      }
    }
    else if ((_f__any2 != null)) {
      return false;
    }

    return true;
  }

  /**
   * Sums the part hashes, with a null part adding 0; extra elements contribute their toString
   * hash, matching how equals compares them.
   */
  public int hashCode() {
    int result = 0;
    if ((_f_Identifier != null)) {
      result += _f_Identifier.hashCode();
    }
    if ((_f_Expires != null)) {
      result += _f_Expires.hashCode();
    }
    final SOAPElement[] _f__any1 = get_any();
    if ((_f__any1 != null)) {
      for (int j=0; j < _f__any1.length; j++) {
        if ((_f__any1[j] != null)) {
          result += _f__any1[j].toString().hashCode();
        }
      }
    }

    return result;
  }

}
