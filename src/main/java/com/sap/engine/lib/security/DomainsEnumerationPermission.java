/*
 * A permission object that collects ProtectionDomains into a list instead of granting anything:
 * implies and equals always return false, and its collection is a DomainsEnumerationCollection.
 */
package com.sap.engine.lib.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;
import java.util.Vector;

public final class DomainsEnumerationPermission extends Permission{

  /**
   * Starts with room for 10 domains and grows by 10 at a time; both methods that touch it are
   * synchronized.
   */
  private Vector vector = new Vector(10, 10);

  public DomainsEnumerationPermission() {
    super("ProtectionDomainEnumeration");
  }

  /**
   * is used to add protection domain to the internal list of ProtectionDomains.
   */
  public synchronized void addProtectionDomain(ProtectionDomain domain) {
    // Skips a domain equal to the last one added, so the sequence A, A, B stores A, B; a null
    // domain is accepted only while the list is empty.
    if (vector.isEmpty() || ((!vector.isEmpty()) && (!domain.equals(vector.lastElement())))) {
      vector.add(domain);
    }
  }

  /**
   * returns internal list of ProtectionDomains.
   */
  public synchronized ProtectionDomain[] getProtectionDomainStack() {
    ProtectionDomain[] domains = new ProtectionDomain[vector.size()];
    vector.copyInto(domains);
    return domains;
  }

  public boolean implies(Permission p) {
    return false;
  }

  public boolean equals(Object obj) {
    return false;
  }

  public int hashCode() {
    return 0;
  }

  public String getActions() {
    return "";
  }

  public PermissionCollection newPermissionCollection() {
    return new DomainsEnumerationCollection();
  }
}
