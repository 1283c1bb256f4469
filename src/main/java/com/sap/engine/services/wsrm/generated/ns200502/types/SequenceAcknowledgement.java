/*
 * Models a serializable acknowledgement made of an Identifier, a Choice1 group that holds either a
 * list of AcknowledgementRange values or a list of BigInteger Nack numbers but not both, and a
 * list of extra SOAPElement nodes. Choice1 tracks its chosen branch in an integer state; each
 * setter switches the state and clears the other branch, and the getters return null for the
 * branch not chosen. The outer class keeps the Choice1 by reference, and its equals and hashCode
 * delegate to Choice1's own versions together with the Identifier and the extra nodes.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

import javax.xml.soap.SOAPElement;

public class SequenceAcknowledgement implements java.io.Serializable {

  static final long serialVersionUID = -1892392811937414824L;

  /********** Element "Identifier" **************/
  private Identifier _f_Identifier;

  public void setIdentifier (
      final Identifier _Identifier) {
    this._f_Identifier = _Identifier;
  }

  public Identifier getIdentifier() {
    return _f_Identifier;
  }
  /********** Choice Group ********/
  public static class Choice1 implements java.io.Serializable {
    /**
     * Selected branch: 0 means none, 1 means AcknowledgementRange, 2 means Nack. Only the list of
     * the selected branch may hold entries, because switching branches goes through unsetContent
     * first.
     */
    private int _c_validField = 0;

    /********** Element "AcknowledgementRange" **************/
    private java.util.ArrayList _f_AcknowledgementRange = new java.util.ArrayList();

    public void setAcknowledgementRange (
        final com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange[] _AcknowledgementRange) {
      // Coming from the Nack branch (state 2), the Nack list is emptied before this branch takes
      // over; from state 0 or 1 no clearing beyond the line below is needed.
      if (_c_validField != 0 && _c_validField != 1) {
        unsetContent();
      }
      _f_AcknowledgementRange.clear();
      if ((_AcknowledgementRange != null)) {
        for (int i=0; i < _AcknowledgementRange.length; i++) {
          if ((_AcknowledgementRange[i] != null)) {
            _f_AcknowledgementRange.add(_AcknowledgementRange[i]);
          }
        }
      }
      // The branch is selected even when the array is null or all null, leaving an empty list:
      // setAcknowledgementRange(null) makes isSetContent true and the getter return a zero-length
      // array.
      _c_validField = 1;
    }

    public com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange[] getAcknowledgementRange() {
      // Null here means the other branch or no branch is selected, which is distinct from a
      // selected but empty branch returning a zero-length array.
      if (_c_validField != 1) {
        return null;
      }
      final com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange[] result = new com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange[_f_AcknowledgementRange.size()];
      _f_AcknowledgementRange.toArray(result);

      return result;
    }

    public boolean isSetAcknowledgementRange() {
      return _c_validField == 1;
    }

    /********** Element "Nack" **************/
    private java.util.ArrayList _f_Nack = new java.util.ArrayList();

    public void setNack (
        final java.math.BigInteger[] _Nack) {
      // Mirrors setAcknowledgementRange: leaving branch 1 first empties the range list, so the two
      // lists are never both filled.
      if (_c_validField != 0 && _c_validField != 2) {
        unsetContent();
      }
      _f_Nack.clear();
      if ((_Nack != null)) {
        for (int i=0; i < _Nack.length; i++) {
          if ((_Nack[i] != null)) {
            _f_Nack.add(_Nack[i]);
          }
        }
      }
      _c_validField = 2;
    }

    public java.math.BigInteger[] getNack() {
      if (_c_validField != 2) {
        return null;
      }
      final java.math.BigInteger[] result = new java.math.BigInteger[_f_Nack.size()];
      _f_Nack.toArray(result);

      return result;
    }

    public boolean isSetNack() {
      return _c_validField == 2;
    }

    /**
     * Returns the selected branch's array typed as Object, or null in state 0; callers must check
     * its runtime type or use isSetNack and isSetAcknowledgementRange to know which branch it is.
     */
    public Object getContent() {
      switch(_c_validField) {
      case 1 :
      return getAcknowledgementRange();
      case 2 :
      return getNack();
      }
      return null;
    }

    /**
     * True only when a branch is selected (state not 0).
     */
    public boolean isSetContent() {
      return _c_validField != 0;
    }

    /**
     * Clears only the list belonging to the current branch, which is enough because the other list
     * is already empty; state 0 passes through the switch untouched before being reset.
     */
    public void unsetContent() {
      switch(_c_validField) {
      case 1 :
      _f_AcknowledgementRange.clear();
      break;
      case 2 :
      _f_Nack.clear();
      break;
      }
      _c_validField = 0;
    }

    public boolean equals(final Object object) {
      if ((object == null)) {
        return false;
      }
      if ( ! (object instanceof Choice1)) {
        return false;
      }
      final Choice1 typed = (Choice1)object; 
      // Different branches never compare equal, and two objects with no branch chosen are equal
      // without looking at either list.
      if ((_c_validField != typed._c_validField)) {
        return false;
      }
      switch(_c_validField) {
      case 1 :
      // Both sides are in state 1 here, so neither getter returns null; the arrays are matched
      // element by element with AcknowledgementRange.equals.
      final com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange[] _f_AcknowledgementRange1 = getAcknowledgementRange();
      final com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange[] _f_AcknowledgementRange2 = typed.getAcknowledgementRange();
      if ((_f_AcknowledgementRange1 != null)) {
        if ((_f_AcknowledgementRange2 == null)) {
          return false;
        }
        if ((_f_AcknowledgementRange1.length != _f_AcknowledgementRange2.length)) {
          return false;
        }
        for (int j=0; j < _f_AcknowledgementRange1.length; j++) {
          if ((_f_AcknowledgementRange1[j] != null)) {
            if ((_f_AcknowledgementRange2[j] == null)) {
              return false;
            }
            if ( ! _f_AcknowledgementRange1[j].equals(_f_AcknowledgementRange2[j])) {
              return false;
            }
          }
          else if ((_f_AcknowledgementRange2[j] != null)) {
            return false;
          }
        }
      }
      else if ((_f_AcknowledgementRange2 != null)) {
        return false;
      }
      
      break;
      case 2 :
      final java.math.BigInteger[] _f_Nack1 = getNack();
      final java.math.BigInteger[] _f_Nack2 = typed.getNack();
      if ((_f_Nack1 != null)) {
        if ((_f_Nack2 == null)) {
          return false;
        }
        if ((_f_Nack1.length != _f_Nack2.length)) {
          return false;
        }
        for (int j=0; j < _f_Nack1.length; j++) {
          if ((_f_Nack1[j] != null)) {
            if ((_f_Nack2[j] == null)) {
              return false;
            }
            if ( ! _f_Nack1[j].equals(_f_Nack2[j])) {
              return false;
            }
          }
          else if ((_f_Nack2[j] != null)) {
            return false;
          }
        }
      }
      else if ((_f_Nack2 != null)) {
        return false;
      }
      
      break;
      }

      return true;
    }

    public int hashCode() {
      int result = 0;
      switch(_c_validField) {
      case 1 :
      final com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange[] _f_AcknowledgementRange1 = getAcknowledgementRange();
      if ((_f_AcknowledgementRange1 != null)) {
        for (int j=0; j < _f_AcknowledgementRange1.length; j++) {
          if ((_f_AcknowledgementRange1[j] != null)) {
            result += _f_AcknowledgementRange1[j].hashCode();
          }
        }
      }
      // Scales the element sum by the branch number so the same sum hashes differently per branch:
      // a sum of 7 gives 7 in the range branch and 14 in the Nack branch; state 0 leaves 0.
      result *= _c_validField;
      break;
      case 2 :
      final java.math.BigInteger[] _f_Nack1 = getNack();
      if ((_f_Nack1 != null)) {
        for (int j=0; j < _f_Nack1.length; j++) {
          if ((_f_Nack1[j] != null)) {
            result += _f_Nack1[j].hashCode();
          }
        }
      }
      result *= _c_validField;
      break;
      }

      return result;
    }

  }

  /********** Choice Group field ********/
  private Choice1 _f_ChoiceGroup1;

  /**
   * Stores the given instance itself, so later changes made through that reference show up in this
   * object's equality and hash.
   */
  public void setChoiceGroup1 (
      final Choice1 _ChoiceGroup1) {
    this._f_ChoiceGroup1 = _ChoiceGroup1;
  }

  public Choice1 getChoiceGroup1() {
    return _f_ChoiceGroup1;
  }

  /********** Element "any" as "_any" **************/
  private java.util.ArrayList _f__any = new java.util.ArrayList();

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
    if ( ! (object instanceof SequenceAcknowledgement)) {
      return false;
    }
    final SequenceAcknowledgement typed = (SequenceAcknowledgement)object; 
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
    // Choice groups are compared with Choice1.equals, which also requires the same selected
    // branch.
    if ((_f_ChoiceGroup1 != null)) {
      if ((typed._f_ChoiceGroup1 == null)) {
        return false;
      }
      if ( ! _f_ChoiceGroup1.equals(typed._f_ChoiceGroup1)) {
        return false;
      }
    }
    else if ((typed._f_ChoiceGroup1 != null)) {
      return false;
    }
    // Extra nodes compare in order by their toString text, as in the other types of this package.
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

  public int hashCode() {
    int result = 0;
    if ((_f_Identifier != null)) {
      result += _f_Identifier.hashCode();
    }
    // Adds the choice group's branch-scaled hash; a null group and a group in state 0 both add 0.
    if ((_f_ChoiceGroup1 != null)) {
      result += _f_ChoiceGroup1.hashCode();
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
