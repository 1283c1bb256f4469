/*
 * Keeps two ordered lists, one of Basic entries and one of Transient entries, filled by array
 * setters and read back as fresh arrays. Each setter replaces its whole list and drops null
 * entries, so the stored lists never hold nulls. equals compares both lists position by position
 * through the getters, while hashCode sums the element hashes. Reordering elements therefore
 * breaks equality but leaves the hash unchanged.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class EmbeddableAttributes implements Serializable, Cloneable, IdenticObject {

  private ArrayList basics = new ArrayList();

  /**
   * Clears first, so each call replaces the list rather than appending to it. A null array leaves
   * the list empty, and {a, null, b} stores [a, b].
   */
  public void setBasic(Basic[] basic) {
    basics.clear();
    if (basic != null) {
      for (int i = 0; i < basic.length; i++) {
        if (basic[i] != null) {
          basics.add(basic[i]);
        }
      }
    }
  }

  /**
   * Returns a newly allocated array of exactly the list's size, empty rather than null when
   * nothing is set. Replacing its slots does not change the stored list, though the elements
   * themselves are shared.
   */
  public Basic[] getBasic() {
    Basic[] result = new Basic[basics.size()];
    basics.toArray(result);
    return result;
  }

  private ArrayList transients = new ArrayList();

  /**
   * Follows the same replace-and-skip-nulls rule as setBasic, for the Transient list.
   */
  public void setTransient(Transient[] transientArg) {
    transients.clear();
    if (transientArg != null) {
      for (int i = 0; i < transientArg.length; i++) {
        if (transientArg[i] != null) {
          transients.add(transientArg[i]);
        }
      }
    }
  }

  public Transient[] getTransient() {
    Transient[] result = new Transient[transients.size()];
    transients.toArray(result);
    return result;
  }

  /**
   * Element order matters here: [a, b] and [b, a] are unequal, even though hashCode gives both the
   * same value. The Basic lists are compared before the Transient lists.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EmbeddableAttributes)) {
      return false;
    }
    EmbeddableAttributes typed = (EmbeddableAttributes) object;

    Basic[] basic1 = getBasic();
    Basic[] basic2 = typed.getBasic();
    if (basic1 != null) {
      if (basic2 == null) {
        return false;
      }
      if (basic1.length != basic2.length) {
        return false;
      }
      for (int i = 0; i < basic1.length; i++) {
        if (basic1[i] != null) {
          if (basic2[i] == null) {
            return false;
          }
          if (!basic1[i].equals(basic2[i])) {
            return false;
          }
        } else if (basic2[i] != null) {
          return false;
        }
      }
    } else if (basic2 != null) {
      return false;
    }

    Transient[] transient1 = getTransient();
    Transient[] transient2 = typed.getTransient();
    if (transient1 != null) {
      if (transient2 == null) {
        return false;
      }
      if (transient1.length != transient2.length) {
        return false;
      }
      for (int i = 0; i < transient1.length; i++) {
        if (transient1[i] != null) {
          if (transient2[i] == null) {
            return false;
          }
          if (!transient1[i].equals(transient2[i])) {
            return false;
          }
        } else if (transient2[i] != null) {
          return false;
        }
      }
    } else if (transient2 != null) {
      return false;
    }

    return true;
  }

  /**
   * Sums element hashes across both lists, so an instance with both lists empty hashes to 0.
   */
  public int hashCode() {
    int result = 0;
    Basic[] basic1 = getBasic();
    if (basic1 != null) {
      for (int i = 0; i < basic1.length; i++) {
        if (basic1[i] != null) {
          result += basic1[i].hashCode();
        }
      }
    }
    Transient[] transient1 = getTransient();
    if (transient1 != null) {
      for (int i = 0; i < transient1.length; i++) {
        if (transient1[i] != null) {
          result += transient1[i].hashCode();
        }
      }
    }
    return result;
  }
  /**
   * Uses the identity-based Object.hashCode, so the ID ignores list contents.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
