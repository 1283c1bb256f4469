/*
 * Holds two optional Boolean flags and an ordered list of DOM Element extensions. set_any replaces
 * the list and skips nulls, and get_any returns a new array on each call. equals and hashCode
 * compare the flags by Boolean value and each element by its toString text, not by node identity
 * or tree structure, so what counts as equal depends on the DOM implementation's toString.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class SecurityHeaderPolType implements Serializable {

    /**
     * Boolean wrappers, so an unset flag (null) stays distinct from false when comparing.
     */
    private Boolean mustPrepend;
    private Boolean mustManifestEncryption;

    public void setMustPrepend(Boolean param) {
      mustPrepend = param;
    }

    public Boolean getMustPrepend() {
      return mustPrepend;
    }

    public void setMustManifestEncryption(Boolean param) {
      mustManifestEncryption = param;
    }

    public Boolean getMustManifestEncryption() {
      return mustManifestEncryption;
    }

    /**
     * Starts empty and is never reassigned, so get_any returns an empty array rather than null.
     */
    private ArrayList any = new ArrayList();

    /**
     * Clears first, so null or an empty array removes every element; null slots are skipped.
     */
    public void set_any(Element[] param) {
      any.clear();
      if (param != null) {
        for (int i = 0; i < param.length; i++) {
          if (param[i] != null) {
            any.add(param[i]);
          }
        }
      }
    }

    /**
     * Copies into a new array sized to the list, so changing the returned array leaves the stored
     * elements as they were.
     */
    public Element[] get_any() {
      Element[] result = new Element[any.size()];
      any.toArray(result);
      return result;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }

      if (!( obj instanceof SecurityHeaderPolType )) {
        return false;
      }
      SecurityHeaderPolType cobj = (SecurityHeaderPolType)obj;

      if (mustPrepend != null) {
        if (cobj.mustPrepend == null) {
          return false;
        }
        if (!mustPrepend.equals(cobj.mustPrepend)) {
          return false;
        }
      } else if (cobj.mustPrepend != null) {
        return false;
      }

      if (mustManifestEncryption != null) {
        if (cobj.mustManifestEncryption == null) {
          return false;
        }
        if (!mustManifestEncryption.equals(cobj.mustManifestEncryption)) {
          return false;
        }
      } else if (cobj.mustManifestEncryption != null) {
        return false;
      }

      Element[] any1 = get_any();
      Element[] any2 = cobj.get_any();
      if (any1 != null) {
        if (any2 == null) {
          return false;
        }
        if (any1.length != any2.length) {
          return false;
        }
        for (int i = 0; i < any1.length; i++) {
          if (any1[i] != null) {
            if (any2[i] == null) {
              return false;
            }
            // Elements must match position by position on their toString text, so the same
            // elements in a different order are unequal.
            if (!( any1[i].toString()).equals(any2[i].toString())) {
              return false;
            }
          } else if (any2[i] != null) {
            return false;
          }
        }
      } else if (any2 != null) {
        return false;
      }

      return true;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
      int result = 0;

      if (mustPrepend != null) {
        result += mustPrepend.hashCode();
      }
      if (mustManifestEncryption != null) {
        result += mustManifestEncryption.hashCode();
      }

      Element[] any1 = get_any();
      if (any1 != null) {
        for (int i = 0; i < any1.length; i++) {
          if (any1[i] != null) {
            // Hashing the same toString text that equals compares keeps equal objects hashing
            // alike.
            result += any1[i].toString().hashCode();
          }
        }
      }

      return result;
    }

}
