package com.sap.engine.services.security.login;

import java.io.Serializable;
import java.security.Principal;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * Holds a subject together with its main principal, the one a security session is created for.
 * When no principal is given, the first principal of the subject is taken.
 */
public class SubjectWrapper implements Serializable {

  private Subject subject = null;
  private Principal principal = null;

  public SubjectWrapper() {
    this(new Subject(), null);
  }

  public SubjectWrapper(Subject subject) {
    this(subject, null);
  }

  public SubjectWrapper(Principal principal) {
    this(new Subject(), principal);
    if (principal != null) {
      subject.getPrincipals().add(principal);
    }
  }

  public SubjectWrapper(Subject subject, Principal principal) {
    this.subject = (subject == null) ? new Subject() : subject;
    this.principal = principal;
  }

  public Subject getSubject() {
    return subject;
  }

  public Principal getPrincipal() {
    if (principal == null) {
      Iterator iterator = subject.getPrincipals().iterator();
      if (iterator.hasNext()) {
        principal = (Principal) iterator.next();
      }
    }
    return principal;
  }

  public void addPrincipal(Principal principal) {
    subject.getPrincipals().add(principal);
    if (this.principal == null) {
      this.principal = principal;
    }
  }

  /**
   * Adds the principals of the other wrapper to this subject; a principal of the same type already
   * here is replaced by the other's one.
   */
  public void merge(SubjectWrapper other) {
    Set principals = subject.getPrincipals();
    for (Iterator newOnes = other.getSubject().getPrincipals().iterator(); newOnes.hasNext();) {
      Principal newPrincipal = (Principal) newOnes.next();
      for (Iterator old = principals.iterator(); old.hasNext();) {
        Principal oldPrincipal = (Principal) old.next();
        if (oldPrincipal.getClass() == newPrincipal.getClass()) {
          old.remove();
          if (oldPrincipal == principal) {
            principal = newPrincipal;
          }
        }
      }
      principals.add(newPrincipal);
    }
  }
}
