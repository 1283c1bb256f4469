/*
 * Extends the JAAS subject combiner so that each current protection domain gains the permissions
 * the installed Policy grants to the subject's principals for that domain's code source. The
 * constructor opens a session through a weakly held SystemSecurityReference and finalize() closes
 * it. combine() builds one domain per current domain, looking each up first in a per-instance
 * cache keyed by CacheEntry, appends the assigned domains, and drops nulls and duplicates through
 * optimize().
 */
package com.sap.engine.system;

import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.security.Security;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.security.auth.Subject;
import javax.security.auth.SubjectDomainCombiner;

/**
 * Subject domain combiner that adds the subject's policy permissions
 * to the protection domains and, unless disabled by the
 * "cache.auth.policy" security property, caches the combined domains.
 */

public class SystemSubjectDomainCombiner extends SubjectDomainCombiner {

  /**
   * Static and weak, so one reference serves every instance without being kept alive by them.
   */
  private static WeakReference securityRef = null;

  private Object session;
  private boolean allowCaching = true;
  private Subject subject;

  private Hashtable cachedProtectionDomains = new Hashtable();

  public SystemSubjectDomainCombiner(Subject subject) {
    super(subject);

    this.subject = subject;

    // With no reference registered, or one already collected, session stays null.
    SystemSecurityReference reference = securityRef != null ? (SystemSecurityReference) securityRef.get() : null;
    if (reference != null)
      session = reference.login(subject);

    allowCaching = cachePolicy();
  }

  public Object getSession() {
    return session;
  }

  protected void finalize() throws Throwable {
    try {
      // If no reference was ever registered, securityRef is null; the resulting exception is
      // caught below and ignored like any other logout failure.
      SystemSecurityReference reference = (SystemSecurityReference) securityRef.get();
      if (reference != null)
        reference.logout(session);

    } catch (ThreadDeath e) {
      // ThreadDeath is rethrown so a stopping thread still stops.
      throw e;

    } catch (Throwable t) {
      // ignore

    } finally {
      super.finalize();
    }
  }

  public static void useSecurityReference(SystemSecurityReference ref) {
    securityRef = new WeakReference(ref);
  }


  public ProtectionDomain[] combine(ProtectionDomain[] current, ProtectionDomain[] assigned) {
    if (current != null && current.length != 0) {

        // With caching off, the global policy is refreshed on each combine so newly granted
        // permissions are seen.
        if (!allowCaching) {
          AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
              Policy.getPolicy().refresh();
              return null;
            }
          });
        }

      current = optimize(current);
      assigned = optimize(assigned);

      if (current == null && assigned == null)
        return null;

      // Either array may be null after optimize(), e.g. when it held only nulls, and then counts
      // as empty.
      int length1 = current != null ? current.length : 0;
      int length2 = assigned != null ? assigned.length : 0;

      ProtectionDomain[] result = new ProtectionDomain[length1 + length2];
      int count = 0;

        for (int i = 0; i < length1; i++) {
          CodeSource codeSource = current[i].getCodeSource();
          ProtectionDomain domain = null;
          CacheEntry entry = new CacheEntry(subject, codeSource);
          entry.domain = current[i];
          // The cache is looked up by current domain, code source and principal set, so Subjects
          // holding the same principals share entries.
          if ((domain = (ProtectionDomain)cachedProtectionDomains.get(entry)) == null) {
            Permissions temp = new Permissions();

            // The domain's own static permissions are collected first.
            if (current[i].getPermissions() != null)
            for (Enumeration enumeration = current[i].getPermissions().elements(); enumeration.hasMoreElements();) {
              Permission permission = (Permission) enumeration.nextElement();
              temp.add(permission);
            }

            PermissionCollection collection = null;

            final CodeSource finalCodeSource = codeSource;
            final Subject finalSubject = subject;
            collection = (PermissionCollection) AccessController.doPrivileged(
              new PrivilegedAction() {
                public Object run() {
                  // The subject's principals with the code source, as java.security.Policy takes them.
                  return Policy.getPolicy().getPermissions(new ProtectionDomain(finalCodeSource, null, null, finalSubject == null ? null : finalSubject.getPrincipals().toArray(new Principal[0])));
                }
              }
            );

            for (Enumeration enumeration = collection.elements(); enumeration.hasMoreElements();) {
              Permission permission = (Permission) enumeration.nextElement();
              // Policy permissions already implied by the collected ones are skipped.
              if (!temp.implies(permission))
                temp.add(permission);
            }

            // SystemProtectionDomain subclasses make their own copy; any other domain is replaced
            // by a plain domain holding just the code source and the merged permissions.
            if (SystemProtectionDomain.class.isAssignableFrom(current[i].getClass()))
              domain = ((SystemProtectionDomain) current[i]).clone(temp);
            else
              domain = new ProtectionDomain(codeSource, temp);
          }
          result[count++] = domain;
          // Entries are stored even on a hit, replacing the value with the same domain.
          if (allowCaching)
            cachedProtectionDomains.put(entry, domain);
        }

        if (length2 > 0)
          System.arraycopy(assigned, 0, result, count, length2);

        // Assigned domains follow the derived ones; duplicates across the two parts are then
        // removed.
        result = optimize(result);

        if (result == null || result.length == 0)
          return null;

        return result;
    }
    // With no current domains, only the cleaned assigned array is returned.
    return optimize(assigned);
  }

  /**
   * Keeps the first occurrence of each domain by identity and drops nulls, returning null if
   * nothing is left; e.g. [A, null, B, A] gives [A, B]. The check is pairwise, so cost grows with
   * the square of the length.
   */
  protected ProtectionDomain[] optimize(ProtectionDomain[] domains) {
    if (domains == null)
      return null;

    ProtectionDomain[] add = new ProtectionDomain[domains.length];
    int next = 0;
    for (int i = 0; i < domains.length; i++) {
      if (domains[i] == null)
        continue;

      boolean found = false;
      for (int j = 0; j < next; j++) {
        if (add[j] == domains[i]) {
          found = true;
          break;
        }
      }
      if (!found)
        add[next++] = domains[i];
    }

    if (next < domains.length) {
      ProtectionDomain[] shrink = new ProtectionDomain[next];
      System.arraycopy(add, 0, shrink, 0, shrink.length);
      add = shrink;
    }

    return (add.length != 0) ? add : null;
  }

  private boolean cachePolicy() {
    String value = (String) AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() {
        return Security.getProperty("cache.auth.policy");
      }
    });

    if (value != null) {
      // Boolean accepts "true" in any case; any other value such as "yes" turns caching off, while
      // a missing property keeps it on.
      Boolean caching = new Boolean(value);
      return caching.booleanValue();
    }

    return true;
  }


  /**
   * Cache key; domain holds the current domain being combined and is set after construction, while
   * the cached value is the combined domain.
   */
  private class CacheEntry {

    private Subject subject;
    private CodeSource codeSource;
    private ProtectionDomain domain;

    public CacheEntry(Subject subject, CodeSource codeSource) {
      this.subject = subject;
      this.codeSource = codeSource;
    }

    /**
     * Code source hash when present, else subject hash, else 0; domain is left out, so entries for
     * different current domains with the same code source share a bucket.
     */
    public int hashCode() {
      if (codeSource != null)
        return codeSource.hashCode();
       else if (subject == null)
        return 0;

      return subject.hashCode();
    }

    public boolean equals(Object o) {
      if (o == null) {
        return false;

      } else if (this == o) {
        return true;

      } else if (o instanceof CacheEntry) {
        CacheEntry anotherEntry = (CacheEntry) o;

        // Equal when they come from the same current domain, code sources are equal, or both
        // null, and subjects hold the same principal sets, or both are null.
        if ( domain == anotherEntry.domain && (codeSource == null && anotherEntry.codeSource == null || codeSource != null && anotherEntry.codeSource != null && codeSource.equals(anotherEntry.codeSource)) && (subject == null && anotherEntry.subject == null || subject != null && anotherEntry.subject != null && subject.getPrincipals().containsAll(anotherEntry.subject.getPrincipals()) && anotherEntry.subject.getPrincipals().containsAll(subject.getPrincipals())) )
            return true;
      }

      return false;
    }
  }

}
