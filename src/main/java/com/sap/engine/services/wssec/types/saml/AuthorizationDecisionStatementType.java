/*
 * Represents an authorization decision statement: a resource, a decision string, a subject, an
 * ordered list of actions and optional evidence. The action list is filled only through setAction,
 * which replaces its contents and skips nulls, and is read back as a new array. equals first
 * requires the superclass check to pass, then compares resource, decision, subject, actions by
 * position and evidence, stopping at the first difference. hashCode adds the superclass hash to
 * the hashes of all non-null parts.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthorizationDecisionStatementType extends SubjectStatementAbstractType implements Serializable {

  private String resource;

  public void setResource(String resource) {
    this.resource = resource;
  }

  public String getResource() {
    return this.resource;
  }

  /**
   * Stored as given with no validation, so any string or null is accepted and compared literally.
   */
  private String decision;

  public void setDecision(String decision) {
    this.decision = decision;
  }

  public String getDecision() {
    return this.decision;
  }

  private SubjectType subject;

  public void setSubject(SubjectType subject) {
    this.subject = subject;
  }

  public SubjectType getSubject() {
    return this.subject;
  }

  /**
   * Contains only non-null ActionType objects, in the order passed to setAction.
   */
  private ArrayList actionList = new ArrayList();

  /**
   * Each call discards earlier actions; setAction(null) and setAction(new ActionType[0]) both
   * leave the list empty.
   */
  public void setAction(ActionType[] action) {
    actionList.clear();
    if (action != null) {
      for (int i = 0; i < action.length; i++) {
        if (action[i] != null) {
          actionList.add(action[i]);
        }
      }
    }
  }

  /**
   * Returns a copy sized to the list, so editing it does not change the stored actions.
   */
  public ActionType[] getAction() {
    ActionType[] asd = new ActionType[actionList.size()];
    actionList.toArray(asd);
    return asd;
  }

  private EvidenceType evidence;

  public void setEvidence(EvidenceType evidence) {
    this.evidence = evidence;
  }

  public EvidenceType getEvidence() {
    return this.evidence;
  }

  public boolean equals(Object object) {
    // If the superclass reports inequality, the field checks are skipped and its result is
    // returned.
    boolean isEquals = super.equals(object);
    if (!isEquals) {
      return isEquals;
    }

    if (object == null) {
      return false;
    }

    if (!(object instanceof AuthorizationDecisionStatementType)) {
      return false;
    }
    AuthorizationDecisionStatementType typedObject = (AuthorizationDecisionStatementType) object;

    if (this.resource != null) {
      if (typedObject.resource == null) {
        return false;
      }
      if (!this.resource.equals(typedObject.resource)) {
        return false;
      }
    } else {
      if (typedObject.resource != null) {
        return false;
      }
    }

    if (this.decision != null) {
      if (typedObject.decision == null) {
        return false;
      }
      if (!this.decision.equals(typedObject.decision)) {
        return false;
      }
    } else {
      if (typedObject.decision != null) {
        return false;
      }
    }

    if (this.subject != null) {
      if (typedObject.subject == null) {
        return false;
      }
      if (!this.subject.equals(typedObject.subject)) {
        return false;
      }
    } else {
      if (typedObject.subject != null) {
        return false;
      }
    }

    ActionType[] array1 = this.getAction();
    ActionType[] array2 = typedObject.getAction();
    if (array1 != null) {
      if (array2 == null) {
        return false;
      }
      if (array1.length != array2.length) {
        return false;
      }
      // The same actions in a different order are not equal, since matching is by index.
      for (int i = 0; i < array1.length; i++) {
        if (array1[i] != null) {
          if (array2[i] == null) {
            return false;
          }
          if (!array1[i].equals(array2[i])) {
            return false;
          }
        } else {
          if (array2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (array2 != null) {
        return false;
      }
    }

    if (this.evidence != null) {
      if (typedObject.evidence == null) {
        return false;
      }
      if (!this.evidence.equals(typedObject.evidence)) {
        return false;
      }
    } else {
      if (typedObject.evidence != null) {
        return false;
      }
    }

    return true;
  }

  /**
   * Sum of the part hashes with int wraparound; evidence and actions add nothing when absent.
   * Because addition ignores order, reordered actions give the same hash even though equals
   * differs, which is permitted.
   */
  public int hashCode() {
    int hashCode = super.hashCode();

    if (this.resource != null) {
      hashCode = hashCode + this.resource.hashCode();
    }

    if (this.decision != null) {
      hashCode = hashCode + this.decision.hashCode();
    }

    if (this.subject != null) {
      hashCode = hashCode + this.subject.hashCode();
    }

    ActionType[] array = this.getAction();
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        if (array[i] != null) {
          hashCode = hashCode + array[i].hashCode();
        }
      }
    }

    if (this.evidence != null) {
      hashCode = hashCode + this.evidence.hashCode();
    }

    return hashCode;
  }

}
