/*
 * Represents a serializable record of an Identifier, a BigInteger message number, a LastMessage
 * value and any extra SOAPElement nodes. Each plain setter stores the reference as given, while
 * the extra nodes are copied into an internal list and returned as a fresh array. equals checks
 * all four parts in that order, returning at the first mismatch, and hashCode sums the hashes of
 * the same parts.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

import javax.xml.soap.SOAPElement;

public class SequenceType implements java.io.Serializable {

  static final long serialVersionUID = -1892390817947414814L;

  /********** Element "Identifier" **************/
  private Identifier _f_Identifier;

  public void setIdentifier (
      final Identifier _Identifier) {
    this._f_Identifier = _Identifier;
  }

  public Identifier getIdentifier() {
    return _f_Identifier;
  }

  /********** Element "MessageNumber" **************/
  private java.math.BigInteger _f_MessageNumber;

  /**
   * No range check is made: zero, negative or null numbers are all stored as given.
   */
  public void setMessageNumber (
      final java.math.BigInteger _MessageNumber) {
    this._f_MessageNumber = _MessageNumber;
  }

  public java.math.BigInteger getMessageNumber() {
    return _f_MessageNumber;
  }

  /********** Element "LastMessage" **************/
  private LastMessage _f_LastMessage;

  public void setLastMessage (
      final LastMessage _LastMessage) {
    this._f_LastMessage = _LastMessage;
  }

  public LastMessage getLastMessage() {
    return _f_LastMessage;
  }

  /********** Element "any" as "_any" **************/
  private java.util.ArrayList _f__any = new java.util.ArrayList();

  /**
   * Replaces the list and skips null entries, so {x, null} leaves one element and a null array
   * leaves none.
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
   * Always returns a new array, zero-length when nothing is stored.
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
    if ( ! (object instanceof SequenceType)) {
      return false;
    }
    final SequenceType typed = (SequenceType)object; 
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
    if ((_f_MessageNumber != null)) {
      if ((typed._f_MessageNumber == null)) {
        return false;
      }
      // BigInteger.equals compares by value, so separately built instances both holding 3 match.
      if ( ! _f_MessageNumber.equals(typed._f_MessageNumber)) {
        return false;
      }
    }
    else if ((typed._f_MessageNumber != null)) {
      return false;
    }
    if ((_f_LastMessage != null)) {
      if ((typed._f_LastMessage == null)) {
        return false;
      }
      if ( ! _f_LastMessage.equals(typed._f_LastMessage)) {
        return false;
      }
    }
    else if ((typed._f_LastMessage != null)) {
      return false;
    }
    // Extra nodes match only at equal length and with equal toString text at each index, so
    // reordering them breaks equality.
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
   * Addition makes the hash blind to which part contributed what: with an Identifier hash of 4 and
   * a MessageNumber hash of 6 the result is 10, the same as with those two hashes swapped.
   */
  public int hashCode() {
    int result = 0;
    if ((_f_Identifier != null)) {
      result += _f_Identifier.hashCode();
    }
    if ((_f_MessageNumber != null)) {
      result += _f_MessageNumber.hashCode();
    }
    if ((_f_LastMessage != null)) {
      result += _f_LastMessage.hashCode();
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
