/*
 * Models one transform entry: an algorithm string plus an ordered list of Choice1 items. Each
 * Choice1 holds at most one of three alternative contents: an any element, an XPath string or a
 * transformationParameters object. Choice1 records the active alternative in an integer tag.
 * Setting one alternative clears whichever other alternative was set, and each getter returns null
 * unless its own alternative is active. The outer class keeps its Choice1 items in a list that the
 * setter replaces and the getter copies into a new array. equals and hashCode at both levels
 * follow the same pattern, so equal objects hash alike.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class TransformType implements Serializable {

  private String algorithm;

  public void setAlgorithm(String param) {
    algorithm = param;
  }

  public String getAlgorithm() {
    return algorithm;
  }


  public static class Choice1 implements Serializable {

    /**
     * Tag for the active alternative: 0 none, 1 any, 2 xPath, 3 transformationParameters. Because
     * the setters and unsetContent are the only places that change it, every field except the one
     * matching the tag stays null.
     */
    private int validField = 0;

    private Element any;

    /**
     * Switching from another alternative calls unsetContent first, while setting the same
     * alternative again just overwrites the value. Passing null still sets the tag to 1, so
     * isSet_any returns true with a null value.
     */
    public void set_any(Element param) {
      if (validField != 0 && validField != 1) {
        unsetContent();
      }

      any = param;
      validField = 1;
    }

    /**
     * Returns null both when another alternative is active and when any was set to null; isSet_any
     * tells these cases apart.
     */
    public Element get_any() {
      if (validField != 1) {
        return null;
      }

      return any;
    }

    public boolean isSet_any() {
      return (validField == 1);
    }


    private String xPath;

    /**
     * Same switching rule as set_any, but for tag 2.
     */
    public void setXPath(String param) {
      if (validField != 0 && validField != 2) {
        unsetContent();
      }

      xPath = param;
      validField = 2;
    }

    public String getXPath() {
      if (validField != 2) {
        return null;
      }

      return xPath;
    }

    public boolean isSetXPath() {
      return (validField == 2);
    }


    private Object transformationParameters;

    /**
     * Same switching rule as set_any, but for tag 3.
     */
    public void setTransformationParameters(Object param) {
      if (validField != 0 && validField != 3) {
        unsetContent();
      }

      transformationParameters = param;
      validField = 3;
    }

    public Object getTransformationParameters() {
      if (validField != 3) {
        return null;
      }

      return transformationParameters;
    }

    public boolean isSetTransformationParameters() {
      return (validField == 3);
    }


    /**
     * Dispatches on the tag to the matching getter and returns null when nothing is set.
     */
    public Object getContent() {
      switch (validField) {
        case 1:
          return get_any();

        case 2:
          return getXPath();

        case 3:
          return getTransformationParameters();

        default:
          return null;
      }
    }

    /**
     * True whenever some alternative was set, even if its value is null.
     */
    public boolean isSetContent() {
      return (validField != 0);
    }


    /**
     * Nulls only the field matching the current tag, which is enough because the tag invariant
     * keeps the other fields null. It then resets the tag to 0, and calling it with nothing set
     * just leaves the tag at 0.
     */
    public void unsetContent() {
      switch (validField) {
        case 1:
          any = null;
          break;

        case 2:
          xPath = null;
          break;

        case 3:
          transformationParameters = null;
          break;

        default:
      }

      validField = 0;
    }

    public boolean equals(Object param) {
      if (param == null) {
        return false;
      }

      if (param instanceof Choice1 == false) {
        return false;
      }

      Choice1 localParam = (Choice1) param;

      // Different tags are unequal even when both values are null, so any set to null differs from
      // xPath set to null. Two unset instances are equal.
      if (this.validField != localParam.validField) {
        return false;
      }

      switch (this.validField) {
        case 1:
        if (any != null) {
          if (localParam.any == null) {
            return false;
          }

          if (!this.any.equals(localParam.any)) {
            return false;
          }
        } else {
          if (localParam.any != null) {
            return false;
          }
        }
          break;

        case 2:
        if (xPath != null) {
          if (localParam.xPath == null) {
            return false;
          }

          if (!this.xPath.equals(localParam.xPath)) {
            return false;
          }
        } else {
          if (localParam.xPath != null) {
            return false;
          }
        }
          break;

        case 3:
        if (transformationParameters  != null) {
          if (localParam.transformationParameters  == null) {
            return false;
          }

          if (!this.transformationParameters.equals(localParam.transformationParameters)) {
            return false;
          }
        } else {
          if (localParam.transformationParameters != null) {
            return false;
          }
        }
          break;

        default:
      }

      return true;
    }

    /**
     * Multiplies the active value's hash by the tag. For example, an xPath with hash 10 gives 20.
     * An unset instance, or one whose active value is null, gives 0.
     */
    public int hashCode() {
      int result = 0;

      switch (this.validField) {
        case 1:
        if (any != null) {
          result += any.hashCode();
        }
        result *= validField;
          break;

        case 2:
        if (xPath != null) {
          result += xPath.hashCode();
        }
        result *= validField;
          break;

        case 3:
        if (transformationParameters  != null) {
          result += transformationParameters.hashCode();
        }
        result *= validField;
          break;

        default:
      }
      return result;
    }

  }


  /**
   * Never null and holds only non-null Choice1 items, because setChoiceGroup1 is the only method
   * that adds to it and it filters nulls.
   */
  private ArrayList choiceGroup = new ArrayList();

  /**
   * Replaces the whole list; a null array empties it and null items are skipped.
   */
  public void setChoiceGroup1(Choice1[] param) {
    choiceGroup.clear();

    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          choiceGroup.add(param[i]);
        }
      }
    }
  }

  /**
   * Returns a new array each call, and it has length 0 rather than null when the list is empty.
   */
  public Choice1[] getChoiceGroup1() {
    Choice1[] result = new Choice1[choiceGroup.size()];
    choiceGroup.toArray(result);

    return result;
  }


  /**
   * The algorithm is compared null-safely, then the Choice1 items are compared in order, so
   * reordered items make the objects unequal.
   */
  public boolean equals(Object param) {

    if (param == null) {
      return false;
    }

    if (!(param instanceof TransformType)) {
      return false;
    }

    TransformType localParam = (TransformType) param;

    if (algorithm != null) {
      if (localParam.algorithm == null) {
        return false;
      }

      if (!this.algorithm.equals(localParam.algorithm)) {
        return false;
      }
    } else {
      if (localParam.algorithm != null) {
        return false;
      }
    }

    Choice1[] local_choiceGroup = this.getChoiceGroup1();
    Choice1[] comp_choiceGroup = localParam.getChoiceGroup1();

    if (local_choiceGroup != null) {
      if (comp_choiceGroup == null) {
        return false;
      }

      if (local_choiceGroup.length != comp_choiceGroup.length) {
        return false;
      }

      for (int i = 0; i < local_choiceGroup.length; i++) {
        if (local_choiceGroup[i] != null) {
          if (comp_choiceGroup[i] == null) {
            return false;
          }

          if (!local_choiceGroup[i].equals(comp_choiceGroup[i])) {
            return false;
          }
        } else {
          if (comp_choiceGroup[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (comp_choiceGroup != null) {
        return false;
      }
    }

    return true;

  }

  /**
   * Sums the algorithm hash and each item's hash. The sum ignores order, which is still consistent
   * with equals.
   */
  public int hashCode() {
    int result = 0;

    if (algorithm != null) {
      result = result + algorithm.hashCode();
    }

    Choice1[] local_choiceGroup = this.getChoiceGroup1();

    if (local_choiceGroup != null) {
      for (int i = 0; i < local_choiceGroup.length; i++) {
        if (local_choiceGroup[i] != null) {
          result = result + local_choiceGroup[i].hashCode();
        }
      }
    }

    return result;
  }

}
