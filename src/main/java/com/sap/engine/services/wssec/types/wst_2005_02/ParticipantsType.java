/*
 * Groups an optional primary participant, a list of further participants and a list of extra DOM
 * elements. Both lists are filled only through their array setters, which replace the whole
 * content and drop null entries. They are read back through getters that copy them into new
 * arrays. equals compares the primary, then the participants in order by their own equals, then
 * the elements in order by toString() text. hashCode adds the hashes of the same parts, so list
 * order matters to equals but not to hashCode.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class ParticipantsType implements java.io.Serializable {

  /**
   * Kept apart from the participant list and not counted in its length.
   */
  private ParticipantType primary;

  private java.util.ArrayList participant = new java.util.ArrayList();

  private java.util.ArrayList any = new java.util.ArrayList();

  public ParticipantsType() {}

  public void setPrimary(ParticipantType primary) {
    this.primary = primary;
  }

  public ParticipantType getPrimary() {
    return this.primary;
  }

  /**
   * A null array clears the list, and {p, null, q} becomes [p, q], so later indexes shift.
   */
  public void setParticipant(ParticipantType[] participant) {
    this.participant.clear();
    if (participant != null) {
      for (int i = 0; i < participant.length; i++) {
        if (participant[i] != null) {
          this.participant.add(participant[i]);
        }
      }
    }
  }

  /**
   * Never returns null, even when empty. The array is new on each call but holds the same
   * participant objects.
   */
  public ParticipantType[] getParticipant() {
    ParticipantType[] result = new ParticipantType[this.participant.size()];
    this.participant.toArray(result);
    return result;
  }

  public void set_any(org.w3c.dom.Element[] xpath) {
    this.any.clear();
    if (xpath != null) {
      for (int i = 0; i < xpath.length; i++) {
        if (xpath[i] != null) {
          this.any.add(xpath[i]);
        }
      }
    }
  }

  public org.w3c.dom.Element[] get_any() {
    org.w3c.dom.Element[] result = new org.w3c.dom.Element[this.any.size()];
    this.any.toArray(result);
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ParticipantsType)) {
      return false;
    }
    ParticipantsType objParticipantsType = (com.sap.engine.services.wssec.types.wst_2005_02.ParticipantsType) obj;
    if (this.primary != null) {
      if (objParticipantsType.primary == null) {
        return false;
      }
      if (!this.primary.equals(objParticipantsType.primary)) {
        return false;
      }
    } else {
      if (objParticipantsType.primary != null) {
        return false;
      }
    }
    // Lists of different length differ at once. Otherwise entries are matched at the same index,
    // so [p, q] and [q, p] are unequal.
    ParticipantType[] thisParticipant = this.getParticipant();
    ParticipantType[] objParticipant = objParticipantsType.getParticipant();
    if (thisParticipant != null) {
      if (objParticipant == null) {
        return false;
      }
      if (thisParticipant.length != objParticipant.length) {
        return false;
      }
      for (int i=0; i<thisParticipant.length; i++) {
        if (thisParticipant[i] != null) {
          if (objParticipant[i] == null) {
            return false;
          }
          if (!thisParticipant[i].equals(objParticipant[i])) {
            return false;
          }
        } else {
          if (objParticipant[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (objParticipant != null) {
        return false;
      }
    }
    // Elements are compared by toString() text, as in the single-element wrapper types.
    org.w3c.dom.Element[] thisAny = this.get_any();
    org.w3c.dom.Element[] objAny = objParticipantsType.get_any();
    if (thisAny != null) {
      if (objAny == null) {
        return false;
      }
      if (thisAny.length != objAny.length) {
        return false;
      }
      for (int i=0; i<thisAny.length; i++) {
        if (thisAny[i] != null) {
          if (objAny[i] == null) {
            return false;
          }
          if (!thisAny[i].toString().equals(objAny[i].toString())) {
            return false;
          }
        } else {
          if (objAny[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (objAny != null) {
        return false;
      }
    }
    return true;
  }
  /**
   * The sum does not depend on order, so [p, q] and [q, p] hash the same even though equals tells
   * them apart, which the hashCode contract allows.
   */
  public int hashCode() {
    int result = 0;
    if (this.primary != null) {
      result += this.primary.hashCode();
    }
    ParticipantType[] thisParticipant = this.getParticipant();
    if (thisParticipant != null) {
      for (int i=0; i<thisParticipant.length; i++) {
        if (thisParticipant[i] != null) {
          result += thisParticipant[i].hashCode();
        }
      }
    }
    org.w3c.dom.Element[] thisAny = this.get_any();
    if (thisAny != null) {
      for (int i=0; i<thisAny.length; i++) {
        if (thisAny[i] != null) {
          result += thisAny[i].toString().hashCode();
        }
      }
    }
    return result;
  }
}
