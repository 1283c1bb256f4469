/*
 * Extends the JAAS subject combiner so that each current protection domain is rebuilt with the
 * permissions it already holds plus those the JAAS Policy grants to the bound subject for its code
 * source. The constructor also logs the subject in through the static security reference, and
 * finalize logs that session out. combine caches rebuilt domains per subject principals and code
 * source, unless the cache.auth.policy security property turns caching off. optimize drops nulls
 * and repeated references before and after merging.
 */
package com.sap.engine.system;

import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.security.Security;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.security.auth.Policy;
import javax.security.auth.Subject;
import javax.security.auth.SubjectDomainCombiner;

/**
 * This class acts as a combiner between the JRE runtime protection domains 
 * and the user-level subject protection domains.
 */
public class SystemSubjectDomainCombiner extends SubjectDomainCombiner {

  /**
   * Held weakly and set by useSecurityReference, which must run before any instance is built: the
   * constructor and finalize dereference it without a null check.
   */
  private static WeakReference securityRef = null;

  private Object session;
  
  private Subject subject;

  /**
   * False only when cache.auth.policy holds a value other than true (case ignored); then combine
   * refreshes the Policy on each call and stores nothing.
   */
  private boolean allowCaching = true;
  
  /**
   * Every key placed here carries this instance's single subject, so in practice lookups differ
   * only by code source.
   */
  private Hashtable cachedProtectionDomains = new Hashtable();

  public SystemSubjectDomainCombiner(Subject subject) {
    super(subject);
    this.subject = subject;
    SystemSecurityReference ref = (SystemSecurityReference) securityRef.get();
    if (ref != null) {
      // The session stays null when the referenced object has been collected; finalize then passes
      // null to logout.
      session = ref.login(subject);
    }
    allowCaching = cachePolicy();
  }
  
  public Object getSession() {
    return session;
  }

  protected void finalize() throws Throwable {
    // Logout errors are swallowed so finalization goes on, except ThreadDeath, which is rethrown;
    // super.finalize runs in every case.
    try {
      SystemSecurityReference ref = (SystemSecurityReference) securityRef.get();
      if (ref != null) {
        ref.logout(session);
      }
    } catch (ThreadDeath t) {
      throw t;
    } catch (Throwable t) {
      // ignore.
    } finally {
      super.finalize();
    }
  }

  public static void useSecurityReference(SystemSecurityReference reference) {
    securityRef = new WeakReference(reference);
  }

  public ProtectionDomain[] combine(ProtectionDomain[] currentDomains, ProtectionDomain[] assignedDomains) {  	
    if (currentDomains == null || currentDomains.length == 0) {
      // With no current domains only the deduplicated assigned domains are returned, and no Policy
      // lookup happens.
      return optimize(assignedDomains);
    }

    if (!allowCaching) {
      AccessController.doPrivileged(new PrivilegedAction() {
        public Object run() {
          Policy.getPolicy().refresh();
          return null;
        }
      });      
    }
    
    currentDomains = optimize(currentDomains);   
    assignedDomains = optimize(assignedDomains);

    if (currentDomains == null && assignedDomains == null) {
      return null;
    }

    int current = (currentDomains != null) ? currentDomains.length : 0;
    int assigned = (assignedDomains != null) ? assignedDomains.length : 0;

    ProtectionDomain[] combined = new ProtectionDomain[current + assigned];

    int numCombined = 0;
    for (int i = 0; i < current; i++) {
      CodeSource domainCodeSource = currentDomains[i].getCodeSource();
     
      ProtectionDomain domain = null;
      CacheEntry entry = new CacheEntry(subject, domainCodeSource);
      // On a cache hit the stored domain is reused and the permission merge below is skipped.
      if ((domain = (ProtectionDomain) cachedProtectionDomains.get(entry)) == null) {
        Permissions permissions = new Permissions();
        PermissionCollection domainPermissions = currentDomains[i].getPermissions();
        if (domainPermissions != null) {
          Enumeration enum1 = domainPermissions.elements();
          while (enum1.hasMoreElements()) {
            Permission permission = (Permission) enum1.nextElement();
            permissions.add(permission);
          }
        }

        PermissionCollection pc = null;

        final CodeSource domainCodeSource1 = domainCodeSource;
        final Subject finalS = subject;
        // Runs privileged so the Policy lookup uses this class's permissions rather than those of
        // the calling code.
        pc = (PermissionCollection) AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
            return Policy.getPolicy().getPermissions(finalS, domainCodeSource1);
          }
        });
        Enumeration en = pc.elements();
        while (en.hasMoreElements()) {
          Permission perm = (Permission) en.nextElement();
          if (!permissions.implies(perm)) {
            // add the Policy permissions not already implied
            permissions.add(perm);
          }
        }
        // Engine domains clone themselves with the merged permissions and keep their own type;
        // other domains are rebuilt from code source and permissions only, so their class loader
        // and principals are not carried over.
        if (SystemProtectionDomain.class.isAssignableFrom(currentDomains[i].getClass())) {
          domain = ((SystemProtectionDomain)currentDomains[i]).clone(permissions);
        } else {
          domain = new ProtectionDomain(domainCodeSource, permissions);
        }
      }
      combined[numCombined++] = domain;
      if (allowCaching) {
        cachedProtectionDomains.put(entry, domain);
      }
    }
              
    if (assigned > 0) {
      System.arraycopy(assignedDomains, 0, combined, current, assigned);
    }

    // A second pass removes duplicates across both arrays, e.g. a cached domain that also appears
    // among the assigned ones is kept once.
    combined = optimize(combined);  
    
    return (combined == null || combined.length == 0) ? null : combined;
  }

  /**
   * Keeps the first occurrence of each non-null domain, comparing by reference. Example: [d1,
   * null, d1, d2] fills temp with [d1, d2], n = 2 is below 4, so a two-element copy is returned;
   * empty or all-null input returns null.
   */
  protected ProtectionDomain[] optimize(ProtectionDomain[] domains) {
    if (domains == null)
      return null;

    ProtectionDomain[] temp = new ProtectionDomain[domains.length];

    int n = 0;
    for (int i = 0; i < domains.length; i++) {
      if (domains[i] == null) {
        continue;
      }
      boolean found = false;
      for (int k = 0; k < n; k++) {
        if (temp[k] == domains[i]) {
          found = true;
          break;
        }
      }
      if (!found) {
        temp[n++] = domains[i];
      }
    }
    if (n < domains.length) {
      ProtectionDomain[] newDomains = new ProtectionDomain[n];
      System.arraycopy(temp, 0, newDomains, 0, newDomains.length);
      temp = newDomains;
    }
    
    return (temp.length == 0) ? null : temp;
  }
  
  private boolean cachePolicy() {
      String value = (String) AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
            return Security.getProperty("cache.auth.policy");
          }
        }
      );
      
      // new Boolean(value) is true only for "true" ignoring case, so any other text disables
      // caching; an unset property keeps it on.
      if (value != null) {
        Boolean policy = new Boolean(value);
        return policy.booleanValue();
      } else {
        return true;
      }
    
  }
  
  /**
   * The key to put into the cache.
   * Handles null subject and null codesource.
   */
  private class CacheEntry {
    private Subject subject;
    private CodeSource codesource;

    public CacheEntry(Subject subject, CodeSource codesource) {
	  this.subject = subject;
      this.codesource = codesource;
    }

    public int hashCode() {
      if (codesource != null) {
    	return codesource.hashCode();
      }
      if (subject == null) {
    	return 0;
      }
      return subject.hashCode();
    }

    public boolean equals(Object obj) {
      if (obj == null)
        return false;
      if (this == obj)
        return true;
      if (obj instanceof CacheEntry) {
        CacheEntry cacheentry = (CacheEntry) obj;
        // Equal when the code sources are both null or equal, and the subjects are both null or
        // hold the same principals, checked as mutual containsAll.
        if ((codesource == null && cacheentry.codesource == null
             || codesource != null && cacheentry.codesource != null && codesource.equals(cacheentry.codesource))
            &&
            (subject == null && cacheentry.subject == null
             || subject != null && cacheentry.subject != null && subject.getPrincipals().containsAll(cacheentry.
          subject.getPrincipals()) && cacheentry.subject.getPrincipals().containsAll(subject.getPrincipals()))){
          return true;
        }
      }
      return false;
    }

  }
  
}
