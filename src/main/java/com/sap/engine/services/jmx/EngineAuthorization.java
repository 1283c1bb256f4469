package com.sap.engine.services.jmx;

import com.sap.engine.frame.RuntimeProperties;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;
import com.sap.engine.services.jmx.exception.JmxSecurityException;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.Permission;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.Map;

import javax.management.MBeanPermission;
import javax.management.MBeanTrustPermission;
import javax.management.ObjectName;

/**
 * The cached admin role is dropped when a user store is unregistered, so the next check looks it
 * up again.
 */
public class EngineAuthorization implements JmxAuthorization, UserStoreListener {

  private SecurityRole admin = null;
  private SecurityContext secCtx = null;

  public EngineAuthorization(SecurityContext secCtx) {
    this.secCtx = secCtx;
    secCtx.getUserStoreContext().registerListener(this);
  }

  public void setContext(Map context) {
  }//setContext

  /**
   * This method is used to check if the user has permission to register the given MBean.
   * Throws a <code>SecurityException</code> if the user has not enough permissions.
   * @param cls if this is <code>null</code>, only the method parameter <code>permission</code>
   * will be checked. Otherwise both parameters <code>cls</code> and <code>permission</code>
   * will be checked.
   * @param permission the permission which has to be checked.
   */
  public void checkMBeanPermission(final Class cls, final String classname, final String name,
    final ObjectName objectName, final String permission) {

    // The role is looked up once and then cached; see getAdminRole.
    final SecurityRole adminRole = getAdminRole();
    
    // runtime property 2 holds the current user, 4 the security manager
    if (adminRole == null) {
      throw new JmxSecurityException(
        "jmx_1702",
        new Object[] {
          RuntimeProperties.get(2),
          "administrators" });
    }//if

    // Callers in the administrators role skip the MBean permission and trust checks entirely.
    if (adminRole.isCallerInRole()) {
      // no further check needed, the user is allowed everything
      return;
    }//if

    // Fine-grained checks need both a permission name and runtime property 4; if either is
    // missing, a non-admin caller is denied.
    if ((permission == null) || (RuntimeProperties.get(4) == null)) {
      throw new JmxSecurityException(
        "jmx_1701",
        new Object[] {
          RuntimeProperties.get(2),
          adminRole.getName()} );
    }//if

    try {
      // Checks the MBeanPermission built from class name, member name, object name and action
      // against the current access control context.
      AccessController.checkPermission(new MBeanPermission(classname, name, objectName, permission));
      if (cls != null) {
        final Permission perm = new MBeanTrustPermission("register");
        // Reads the protection domain inside doPrivileged so the caller's own context does not
        // need permission to call getProtectionDomain.
        final ProtectionDomain pd = (ProtectionDomain) AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
            return cls.getProtectionDomain();
          }

        });
  
        // The plain SecurityException thrown here is not an AccessControlException, so it passes
        // through the catch below unwrapped.
        if (!pd.implies(perm)) {
          throw new SecurityException("access denied (" + perm.getClass().getName() + " " + perm.getName() + ")");
        }//if
      }//if
      // the checks were successful
      return;
    } catch (AccessControlException e) {
      throw new JmxSecurityException(
        "jmx_1701",
        new Object[] {
          RuntimeProperties.get(2),
          adminRole.getName() },
        e);
    }//try-catch

  }//checkPermissions

  /**
   * The lookup and the cache write are not synchronized; two threads may both look the role up,
   * which only repeats the work.
   */
  private SecurityRole getAdminRole() {
    SecurityRole adminRole = admin;
    if (adminRole == null) {
      adminRole = secCtx.getAuthorizationContext().getSecurityRoleContext().getSecurityRole("administrators");
      admin = adminRole;
    }//if

    return adminRole;
  }//getAdminRole

  public void userStoreActivated(String userstore) throws SecurityException {
  }//userStoreActivated

  public void userStoreRegistered(String userstore) throws SecurityException {
  }//userStoreRegistered

  public void userStoreUnregistered(String userstore) throws SecurityException {
    // Reset the cached admin role so that it is looked up again.
    admin = null;
  }//userStoreUnregistered

}//EngineAuthorization
