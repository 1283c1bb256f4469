/*
 * Acts as a permission whose implies delegates to the installed Policy. It judges the requested
 * permission against a fixed code source, together with the principals of the current subject when
 * there is one. A per-thread marker, set by enterLoopless and cleared by exitLoopless, makes a
 * check that re-enters implies on the same thread succeed at once instead of recursing through the
 * policy. All instances are equal and share one hash code, and the name and actions are empty.
 */
package com.sap.engine.lib.security;

import com.sap.engine.lib.security.domain.ProtectionDomainFactory;

import java.security.AccessController;
import java.security.CodeSource;
import java.security.DomainCombiner;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.Collection;

import javax.security.auth.Subject;
import javax.security.auth.SubjectDomainCombiner;

/**
 * <p>	Checks permissions against the current policy, using the principals of the
 * 	current subject when one is available. </p>
 * 
 */
public final class VeilPermission extends Permission {

  private static final String EMPTY_STRING = "";

  private transient Policy policy = null;
  private transient ProtectionDomain domain = null;

  public VeilPermission(CodeSource codesource) {
    super(EMPTY_STRING);
    // The domain carries only the code source and no permissions of its own, so every decision
    // comes from Policy.implies.
    domain = new ProtectionDomain(codesource, null);
  }

  public int hashCode() {
    return VeilPermission.class.hashCode();
  }

  public boolean equals(Object permission) {
    return ((permission instanceof VeilPermission));
  }

  public String getActions() {
    return "";
  }

  public boolean implies(Permission permission) {
    if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("[VEIL] check implies " + permission);
    if (enterLoopless()) {
      try {
        Subject subject = null; 
        java.security.Principal[] principals = null;
        
        try {
          // If getPolicy throws SecurityException, the field keeps any policy from an earlier call
          // on this instance. On a first call it stays null, which leads to a false result.
          policy = Policy.getPolicy();
          if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("[VEIL] policy is " + policy);
        } catch (SecurityException se) {
          if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("Insufficient privileges to " +
            "obtain policy!" + se);
        }
        
        if (policy != null) {
          SecurityContextAccessor accesor = SecurityContextAccessor.getAccessor();
          DomainCombiner combiner = AccessController.getContext().getDomainCombiner();
          // For JACC permissions the subject comes from a SubjectDomainCombiner on the current
          // access control context. Every other case uses the accessor's last authenticated
          // subject, or no subject when no accessor has been registered.
          if (permission.getClass().getName().startsWith("javax.security.jacc") && (combiner!=null) && (SubjectDomainCombiner.class.isAssignableFrom(combiner.getClass()))) {
            subject = ((SubjectDomainCombiner) combiner).getSubject();
          } else {
        	subject = (accesor!=null)?accesor.getAuthenticatedSubject():null;
          }
         
          // A subject with no principals yields an empty array rather than null, so it still takes
          // the principal path below.
          if (subject!=null) {
        	Collection collection = subject.getPrincipals(java.security.Principal.class);
        	Object[] array = collection.toArray();
        	principals = new java.security.Principal[array.length];
        	System.arraycopy(array, 0, principals, 0, array.length);
          }

          if (principals == null) {
            if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("using static permissions of policy "
              + policy);
            
            boolean implied = policy.implies(domain, permission);
            if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("[VEIL] implied: " + implied);
            
            return implied;
          }
          
        } else {
          
          if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("[VEIL] ERROR!!! HAS NO POLICY: false");
          
          return false;
          
        }

        if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("using " + principals.length + 
          " principals and policy " + policy);
        
        if (ProtectionDomainFactory.inDebug()) {
          for (int i = 0; i < principals.length; i++) {
            ProtectionDomainFactory.dump("principal " + i + " is " + principals[i]);
          }
        }

        // The four-argument constructor passes the principals to the policy, so grants made to
        // those principals can apply.
        ProtectionDomain principalDomain = new ProtectionDomain(domain.getCodeSource(), domain.getPermissions(), 
            domain.getClassLoader(), principals);
        
        boolean implied = policy.implies(principalDomain, permission);

        if ( ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("[VEIL] implied: " + implied);
        
        return implied;

      } finally {
        // Clearing the marker in finally stops later checks on this thread from being granted
        // automatically after an exception.
        exitLoopless();
      }

    } else {
      
      // a nested check on the same thread is granted
      if (ProtectionDomainFactory.inDebug()) ProtectionDomainFactory.dump("[VEIL] implies has all permissions: true");
      
      return true;

    }
  }

  public String toString() {
    return "J2EE Engine VeilPermission";
  }

  private transient static ThreadLocal loop = new ThreadLocal();

  /**
   * Returns true only when no marker is set for the current thread, and sets one. A second call
   * before exitLoopless returns false.
   */
  public static boolean enterLoopless() {
    if (loop.get() == null) {
      loop.set(new Object());
      return true;
    } else {
      return false;
    }
  }

  public static void exitLoopless() {
    loop.set(null);
  }

}
