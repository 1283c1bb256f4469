/*
 * Represents an audience restriction condition as an ordered list of audience strings, compared by
 * value. The setter replaces the list and skips null strings, and the getter returns a copy.
 * equals and hashCode extend the ConditionAbstractType versions, which treat any two conditions as
 * equal and hash to 0.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;
import java.util.ArrayList;

public class AudienceRestrictionConditionType extends ConditionAbstractType implements Serializable {

  private ArrayList audienceList = new ArrayList();

  /**
   * A null array clears the audiences; {"a", null} stores just "a".
   */
  public void setAudience(String[] audience) {
    audienceList.clear();
    if (audience != null) {
      for (int i = 0; i < audience.length; i++) {
        if (audience[i] != null) {
          audienceList.add(audience[i]);
        }
      }
    }
  }

  public String[] getAudience() {
    String[] asd = new String[audienceList.size()];
    audienceList.toArray(asd);
    return asd;
  }

  public boolean equals(Object object) {
    // The base check passes for any non-null ConditionAbstractType, so the real decision comes
    // from the audience comparison below.
    boolean isEquals = super.equals(object);
    if (!isEquals) {
      return isEquals;
    }

    if (object == null) {
      return false;
    }

    if (!(object instanceof AudienceRestrictionConditionType)) {
      return false;
    }
    AudienceRestrictionConditionType typedObject = (AudienceRestrictionConditionType) object;

    String[] array1 = this.getAudience();
    String[] array2 = typedObject.getAudience();
    if (array1 != null) {
      if (array2 == null) {
        return false;
      }
      if (array1.length != array2.length) {
        return false;
      }
      // Order counts: ["a", "b"] does not equal ["b", "a"].
      for (int i = 0; i < array1.length; i++) {
        if (array1[i] != null) {
          if (array2[i] == null) {
            return false;
          }
          if (!array1[i].equals(array2[i])) {
            return false;
          }
        } else if (array2[i] != null) {
          return false;
        }
      }
    } else if (array2 != null) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    // The base hash is 0, so the result is just the sum of the audience string hashes.
    int hashCode = super.hashCode();

    String[] array = this.getAudience();
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        if (array[i] != null) {
          hashCode = hashCode + array[i].hashCode();
        }
      }
    }

    return hashCode;
  }

}
