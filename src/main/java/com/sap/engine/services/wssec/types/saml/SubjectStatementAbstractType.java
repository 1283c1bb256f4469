/*
 * Adds an optional subject to the stateless statement base. equals first defers to the base check,
 * then compares the subjects and treats null as a value of its own, and hashCode adds the
 * subject's hash to the base's 0.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;

public abstract class SubjectStatementAbstractType
  extends StatementAbstractType
  implements Serializable {

  private SubjectType subject;

  public void setSubject(SubjectType subject) {
    this.subject = subject;
  }

  public SubjectType getSubject() {
    return subject;
  }

  public boolean equals(Object object) {
    if (! super.equals(object)) return false;
    if (object == null) return false;
    if (! (object instanceof SubjectStatementAbstractType)) return false;
    SubjectStatementAbstractType typed = (SubjectStatementAbstractType)object;
    if (subject != null) {
      if (typed.subject == null) return false;
      if (! subject.equals(typed.subject)) return false;
    } else {
      if (typed.subject != null) return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (subject != null) result += subject.hashCode();
    return result;
  }

}
