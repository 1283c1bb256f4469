/*
 * Holds a conditions element: two optional time bounds kept as plain strings plus an ordered list
 * of Choice1 entries, each either empty or carrying one of three condition kinds. Choice1 is a
 * tagged union whose validField names the live alternative, and its setters clear any other
 * alternative first, so at most one of its fields holds a reference. The list is replaced
 * wholesale through setChoiceGroup1 and read back as a fresh array, and equals and hashCode cover
 * both strings and every entry.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;
import java.util.ArrayList;

public class ConditionsType
  implements Serializable {

  private String notBefore;

  private String notOnOrAfter;

  public void setNotBefore(String notBefore) {
    this.notBefore = notBefore;
  }

  public String getNotBefore() {
    return notBefore;
  }

  public void setNotOnOrAfter(String notOnOrAfter) {
    this.notOnOrAfter = notOnOrAfter;
  }

  public String getNotOnOrAfter() {
    return notOnOrAfter;
  }

  /**
   * validField picks the live alternative: 1 is the audience restriction, 2 the do-not-cache
   * condition and 3 the generic condition, and each getter returns null unless its number is the
   * live one.
   */
  public static class Choice1
    implements Serializable {

    // 0 = nothing set, otherwise the number of the alternative that is set
    private int validField = 0;

    private AudienceRestrictionConditionType audienceRestrictionCondition;

    private DoNotCacheConditionType doNotCacheCondition;

    private ConditionAbstractType condition;

    public void setAudienceRestrictionCondition(AudienceRestrictionConditionType audienceRestrictionCondition) {
      // Switching from another alternative nulls that one first, while re-setting the same
      // alternative skips the clear. A null argument still marks alternative 1 as set, so
      // isSetAudienceRestrictionCondition returns true while the getter returns null.
      if (validField != 0 && validField != 1) unsetContent();
      this.audienceRestrictionCondition = audienceRestrictionCondition;
      validField = 1;
    }

    public AudienceRestrictionConditionType getAudienceRestrictionCondition() {
      if (validField != 1) return null;
      return audienceRestrictionCondition;
    }

    public boolean isSetAudienceRestrictionCondition() {
      return validField == 1;
    }

    public void setDoNotCacheCondition(DoNotCacheConditionType doNotCacheCondition) {
      if (validField != 0 && validField != 2) unsetContent();
      this.doNotCacheCondition = doNotCacheCondition;
      validField = 2;
    }

    public DoNotCacheConditionType getDoNotCacheCondition() {
      if (validField != 2) return null;
      return doNotCacheCondition;
    }

    public boolean isSetDoNotCacheCondition() {
      return validField == 2;
    }

    public void setCondition(ConditionAbstractType condition) {
      if (validField != 0 && validField != 3) unsetContent();
      this.condition = condition;
      validField = 3;
    }

    public ConditionAbstractType getCondition() {
      if (validField != 3) return null;
      return condition;
    }

    public boolean isSetCondition() {
      return validField == 3;
    }

    /**
     * Returns null both when nothing is set and when the live alternative was set to null, so use
     * isSetContent to tell those cases apart.
     */
    public Object getContent() {
      switch (validField) {
      case 1:
        return getAudienceRestrictionCondition();
      case 2:
        return getDoNotCacheCondition();
      case 3:
        return getCondition();
      }
      return null;
    }

    public boolean isSetContent() {
      return validField != 0;
    }

    /**
     * Only the live field needs clearing, because the setters keep the other fields null;
     * resetting validField to 0 makes every isSet method return false.
     */
    public void unsetContent() {
      switch (validField) {
      case 1:
        audienceRestrictionCondition = null;
        break;
      case 2:
        doNotCacheCondition = null;
        break;
      case 3:
        condition = null;
        break;
      }
      validField = 0;
    }

    /**
     * Entries with different live alternatives are never equal, even if both fields are null. With
     * the same alternative, only that field is compared, and two empty entries are equal.
     */
    public boolean equals(Object object) {
      if (object == null) return false;
      if (! (object instanceof Choice1)) return false;
      Choice1 typed = (Choice1)object;
      if (validField != typed.validField) return false;
      switch (validField) {
      case 1:
        if (audienceRestrictionCondition != null) {
          if (typed.audienceRestrictionCondition == null) return false;
          if (! audienceRestrictionCondition.equals(typed.audienceRestrictionCondition)) return false;
        } else {
          if (typed.audienceRestrictionCondition != null) return false;
        }
        break;
      case 2:
        if (doNotCacheCondition != null) {
          if (typed.doNotCacheCondition == null) return false;
          if (! doNotCacheCondition.equals(typed.doNotCacheCondition)) return false;
        } else {
          if (typed.doNotCacheCondition != null) return false;
        }
        break;
      case 3:
        if (condition != null) {
          if (typed.condition == null) return false;
          if (! condition.equals(typed.condition)) return false;
        } else {
          if (typed.condition != null) return false;
        }
        break;
      }
      return true;
    }

    /**
     * The hash is the live field's hash times its alternative number, so alternative 2 with a
     * field hash of 7 gives 14. A null field or an empty entry gives 0.
     */
    public int hashCode() {
      int result = 0;
      switch (validField) {
        case 1:
          if (audienceRestrictionCondition != null) result += audienceRestrictionCondition.hashCode();
          result *= validField;
          break;
        case 2:
          if (doNotCacheCondition != null) result += doNotCacheCondition.hashCode();
          result *= validField;
          break;
        case 3:
          if (condition != null) result += condition.hashCode();
          result *= validField;
          break;
      }
      return result;
    }

  }

  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * Clears the list, then copies the non-null entries in order, so [a, null, b] stores [a, b] and
   * a null array leaves the list empty. The entries are shared by reference, not copied.
   */
  public void setChoiceGroup1(Choice1[] choiceGroup1) {
    this.choiceGroup1.clear();
    if (choiceGroup1 != null) for (int i = 0; i < choiceGroup1.length; i++) if (choiceGroup1[i] != null) this.choiceGroup1.add(choiceGroup1[i]);
  }

  /**
   * Builds a new array on each call, so changing it leaves the stored list alone, but the Choice1
   * objects inside are the same instances.
   */
  public Choice1[] getChoiceGroup1() {
    Choice1[] result = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(result);
    return result;
  }

  /**
   * The entry lists must match in length and position, so the same entries in a different order
   * are not equal.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (! (object instanceof ConditionsType)) return false;
    ConditionsType typed = (ConditionsType)object;
    if (notBefore != null) {
      if (typed.notBefore == null) return false;
      if (! notBefore.equals(typed.notBefore)) return false;
    } else {
      if (typed.notBefore != null) return false;
    }
    if (notOnOrAfter != null) {
      if (typed.notOnOrAfter == null) return false;
      if (! notOnOrAfter.equals(typed.notOnOrAfter)) return false;
    } else {
      if (typed.notOnOrAfter != null) return false;
    }
    ConditionsType.Choice1[] thisChoiceGroup1 = getChoiceGroup1();
    ConditionsType.Choice1[] otherChoiceGroup1 = typed.getChoiceGroup1();
    if (thisChoiceGroup1 != null) {
      if (otherChoiceGroup1 == null) return false;
      if (thisChoiceGroup1.length != otherChoiceGroup1.length) return false;
      for (int i1 = 0; i1 < thisChoiceGroup1.length; i1++ ) {
        if (thisChoiceGroup1[i1] != null) {
          if (otherChoiceGroup1[i1] == null) return false;
          if (! thisChoiceGroup1[i1].equals(otherChoiceGroup1[i1])) return false;
        } else {
          if (otherChoiceGroup1[i1] != null) return false;
        }
      }
    } else {
      if (otherChoiceGroup1 != null) return false;
    }
    return true;
  }

  /**
   * Summing ignores order, so the same entries reordered give the same hash even though equals
   * rejects them.
   */
  public int hashCode() {
    int result = 0;
    if (notBefore != null) result += notBefore.hashCode();
    if (notOnOrAfter != null) result += notOnOrAfter.hashCode();
    ConditionsType.Choice1[] thisChoiceGroup1 = getChoiceGroup1();
    if (thisChoiceGroup1 != null)
      for (int i1 = 0; i1 < thisChoiceGroup1.length; i1++ )
        if (thisChoiceGroup1[i1] != null) result += thisChoiceGroup1[i1].hashCode();
    return result;
  }

}
