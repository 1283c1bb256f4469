/*
 * Sets up per-bean security and runs bean calls under it. The constructor first loads the bean
 * class to build an access control context from its protection domain. It then caches the active
 * user store. If the bean declares a run-as security identity, it maps the run-as role to a server
 * user and fills a Subject for that user. The reflective doAs runs a call inside that Subject when
 * one exists and calls the method directly otherwise, while the action-based doAs always runs
 * under the Subject. Subclasses supply the method permission checks, and destroy drops the held
 * references.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.interfaces.security.JACCSecurityRoleMappingContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SecurityIdentity;
import com.sap.engine.services.ejb3.util.BeanMethods;

import java.lang.reflect.Method;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.ProtectionDomain;

import javax.security.auth.Subject;

/**
 * Abstract base for the concrete providers; subclasses add checkMethodPermission, isUnchecked and
 * isExcluded on top of the setup done here.
 */
abstract class ContainerJ2EESecurityProviderBaseImpl implements
  ContainerJ2EESecurityProvider {

  /**
   * Protected so subclasses can read the bean model, for example to build the policy context ID
   * from its module.
   */
  protected Bean bean;
  private SecurityContext rootSecurityContext;
  private UserStore userStore;
  /**
   * Stays null when the bean uses caller identity; the reflective doAs uses that null to choose
   * the direct call path.
   */
  private Subject runAsSubject;
  private AccessControlContext accessControlContext;
  /**
   * One-element array holding the protection domain of the bean class; it is the source of
   * accessControlContext.
   */
  private ProtectionDomain[] protectionDomains;
  
  private final ClassLoader loader;

  private BeanIdentity beanIdentity;

  /**
   * The order of the init steps matters: initRunAs reads userStore, so initUserStore must run
   * before it.
   */
  protected ContainerJ2EESecurityProviderBaseImpl(SecurityContext _rootSecurityContext, Bean _bean, ClassLoader _classLoader) throws JACCException {
    
    this.rootSecurityContext = _rootSecurityContext;
    this.bean = _bean;
    this.beanIdentity = this.bean.getBeanIdentity();
    
    this.loader = _classLoader;
    
    initProtectionDomain();
    
    initUserStore();

    // Fails construction with JACCException when a run-as role has no mapped server user.
    initRunAs();

  }
  
  private void initProtectionDomain() {
    
    try {
      // The bean class is loaded by name through the class loader passed to the constructor, not
      // the one that loaded this class.
      Class beanClass = this.loader.loadClass(this.bean.getBeanClass());
      
      this.protectionDomains = new ProtectionDomain[] {beanClass.getProtectionDomain()};
      
    } catch (ClassNotFoundException cnfe) {
      // A missing bean class becomes an unchecked AssertionError, so it escapes the constructor
      // without being wrapped in JACCException.
      throw new AssertionError(cnfe);
    }
    
    // Permission and role checks evaluate against this context, so they see only the bean class's
    // protection domain.
    this.accessControlContext = new AccessControlContext(this.protectionDomains);
    
  }

    /**
     * Returns the field's own array rather than a new one.
     */
    public final ProtectionDomain[] getProtectionDomains() {
      
      return protectionDomains;

    }

    public final AccessControlContext getAccessControlContext() {

      return this.accessControlContext;

    }
    
    private void initUserStore() {

      UserStoreFactory userStoreFactory = this.rootSecurityContext.getUserStoreContext();

      // Looked up once here and reused by initRunAs to resolve the run-as user.
      this.userStore = userStoreFactory.getActiveUserStore();

    }

    private void initRunAs() throws JACCException {
      SecurityIdentity securityIdentity = null;

      try {

        // A missing identity, whether reported by hasSecurityIdentity or by
        // MissingOptionalDataException, leaves securityIdentity null, which selects caller
        // identity.
        if (this.bean.hasSecurityIdentity()) {
          securityIdentity = this.bean.getSecurityIdentity();
        }

      } catch (MissingOptionalDataException e) {
        // It is OK.
      }

      // In case of bean no security-identity element in deployment
      // descriptor then we will use caller identity(simple java
      // synchronized call)

      if (SecurityProviderModule.location.beDebug()) {
        SecurityProviderModule.location.debugT("initRunAs()",
          "Configurating security identity for bean {0}", new Object[] { bean.getBeanName() });
      }

      // Run-as applies only when an identity exists and is not a caller identity; in every other
      // case runAsSubject stays null.
      if (securityIdentity != null && !securityIdentity.isCallerIdentity()) {

        if (SecurityProviderModule.location.beDebug()) {
          SecurityProviderModule.location.debugT("initRunAs()",
                                     "Security identity for bean {0} will be configured to use run-as propagation ...",
                                     new Object[] { bean.getBeanName() });
        }

        // This can be null if the identity has no run-as role; the null is passed on to the
        // mapping lookup as is.
        String runAsRoleName = determineRoleName(securityIdentity);

        if (SecurityProviderModule.location.beDebug()) {
          SecurityProviderModule.location.debugT("initRunAs()",
                                     "Security identity: determined j2ee role name is {0}",
                                     new Object[] { runAsRoleName });
        }

        // Throws JACCException if no server user is mapped to the role, so construction stops
        // here.
        String userName = determineUserName(runAsRoleName, securityIdentity);

        if (SecurityProviderModule.location.beDebug()) {
          SecurityProviderModule.location.debugT("initRunAs()",
                                     "Security identity: determined server user name is {0}",
                                     new Object[] { userName });
        }

        UserContext userCtx = userStore.getUserContext();

        UserInfo user = userCtx.getUserInfo(userName);

        // The Subject is filled once at construction and shared by every later call through either
        // doAs.
        this.runAsSubject = createAndFillRunAsSubject(userCtx, user);

        if (SecurityProviderModule.location.beDebug()) {
          SecurityProviderModule.location.debugT("initRunAs()",
                                     "Security identity for bean {0} was configured to use run-as propagation and its RunAs subject is {1} ",
                                     new Object[] { bean.getBeanName(), this.runAsSubject });
        }

      } else {

        if (SecurityProviderModule.location.beDebug()) {
          SecurityProviderModule.location.debugT("initRunAs()",
                                     "Security identity for bean {0} was configured to use caller identity.",
                                     new Object[] { bean.getBeanName() });

        }

      }
      
    }
    
    /**
     * Runs fillSubject through doPrivileged, so the user context works with this code's
     * permissions rather than those of the code further up the call stack.
     */
    private static Subject createAndFillRunAsSubject(UserContext userCtx, UserInfo user) {
      
      Subject _runAsSubject = new Subject();
     
      FillSubjectPrivilegedAction runAsAction = new FillSubjectPrivilegedAction(
        userCtx, user, _runAsSubject);

      AccessController.doPrivileged(runAsAction);

      return _runAsSubject;

    }

    /**
     * Returns null both when there is no run-as identity and when reading it raises
     * MissingOptionalDataException.
     */
    private String determineRoleName(SecurityIdentity secIdentity) throws AssertionError {

      String runAsRoleName = null;
      
      try {
        
        if (secIdentity.hasRunAsIdentity()) {
          runAsRoleName = secIdentity.getRunAsIdentity();
        }
        
      } catch (MissingOptionalDataException e) {
        // It is OK.

      }
      
      return runAsRoleName;
      
    }
    
    private String determineUserName(String runAsRoleName, SecurityIdentity secIdentity) throws JACCException {

      final String methodSign = "determineUserName(String runAsRoleName, SecurityIdentity secIdentity)";

      logDebugMessage(methodSign, "Obtaining one of the user names for role '" + runAsRoleName + "' ...");
      
      JACCSecurityRoleMappingContext jaccSecurityRoleMappingContext = this.rootSecurityContext
         .getJACCSecurityRoleMappingContext();      
      
      // The policy context ID is built from the application name and the module name, the same
      // formula used for permission checks and role deployment.
      String userName = jaccSecurityRoleMappingContext.getRunAsIdentity(
        runAsRoleName, JACCSecurityManager.getPolicyContextID(
          this.bean.getModule().getJarIdentity().getApplicationIdentity()
            .getApplicationName(), this.bean.getModule().getModuleName()));
      
      if (SecurityProviderModule.location.beDebug()) {
        SecurityProviderModule.location.debugT(methodSign, "Obtained user name is '{0}'.", new Object[] { userName });
      }

      // A role that maps to no user is treated as a configuration error rather than falling back
      // to caller identity.
      if (userName == null) {

        String message = "Run-as is specified for security role " + runAsRoleName
          + " but there isn't a user mapped to this security role.";
        
        throw new JACCException(message);
        
      }

      return userName;
      
    }

  /**
   * Records the current principal as the caller, then always runs the action inside runAsSubject.
   */
  public Object doAs(PrivilegedExceptionAction pea, ContextPrincipalAssociation cpa) throws Throwable {

    Principal principal = JACCSecurityManager.getCurrentPrincipal();
    
    cpa.setCallerPrincipal(principal);

    final String methodSign = "doAs(PrivilegedExceptionAction, ContextPrincipalAssociation)";

    if (SecurityProviderModule.location.beDebug()) {
      logDebugMessage(methodSign, "Current principal is " + principal.getName());
      logDebugMessage(methodSign, "Perform call with run-as identity (runAsSubject=" + this.runAsSubject + ") for PriviligedExceptionAction " + pea);
    }

    try {

      Object result = Subject.doAs(this.runAsSubject, pea);

      logDebugMessage(methodSign, "Call ends successfully");
      
      return result;
      
    } catch (PrivilegedActionException pae) {
      
      // Unwraps PrivilegedActionException, so callers see the action's own exception instead of
      // the wrapper.
      throw pae.getCause();

    }

  }


  /**
   * Invokes method m on o with args, under the run-as Subject if one was configured, or directly
   * under the caller's identity otherwise.
   */
  public Object doAs(Object o, Method m, Object[] args,
    ContextPrincipalAssociation contextPrincipalAssociation) throws Throwable {

    final String methodSign = "doAs(Object o, Method m, Object[] args, ContextPrincipalAssociation contextPrincipalAssociation)";
    
      try {

        Object result = null;

        // In case of bean no security-identity
        // element in deployment descriptor then we will
        // use caller identity(simple java synchronized call)
        if (this.runAsSubject != null) {
          
          // The original caller is captured before switching identity, so getCallerPrincipal on
          // the association still reports it during the run-as call.
          Principal principal = JACCSecurityManager.getCurrentPrincipal();
          
          contextPrincipalAssociation.setCallerPrincipal(principal);

          try {

            if (SecurityProviderModule.location.beDebug()) {
              SecurityProviderModule.location.debugT(methodSign,
                                         "Perform call with run-as identity {0} for method {1}", new Object[] { runAsSubject, m });
            }

            ExecuteMethodPrivilegedAction executeMethodPrivilegedAction = new ExecuteMethodPrivilegedAction(
              o, m, args);

            // Runs the reflective call inside the run-as Subject; a checked exception from the
            // method comes back wrapped in PrivilegedActionException.
            result = Subject.doAs(runAsSubject, executeMethodPrivilegedAction);

            if (SecurityProviderModule.location.beDebug()) {
              SecurityProviderModule.location.debugT(methodSign,
                                         "Call ends successfully", null);

            }

          } catch (PrivilegedActionException pae) {
            
            throw pae.getCause();
            
          } finally {
            
            // Reset in finally so that after the call, even one that threw, the association falls
            // back to the facade's current principal.
            contextPrincipalAssociation.setCallerPrincipal(null);
            
          }
          
        } else {

          if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.debugT(methodSign,
                                       "Perform call with caller identity for method : {0}", new Object[] { m });

          }

          // On the caller-identity path no caller principal is set; the association keeps its
          // fallback behavior.
          result = BeanMethods.executeReflectMethod(o, m, args);

          if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.debugT(methodSign, "Call ends successfully", null);

          }

        }

        return result;

      } catch (Throwable t) {
        
        throw t;
        
      }
      
  }


  protected void logDebugMessage(String methodSign, String message) {
    JACCSecurityManager.logDebugMessage(SecurityProviderModule.location, methodSign, message);
  }

  public void destroy() {

    this.bean = null;
    rootSecurityContext = null;
    userStore=null;
    runAsSubject=null;

  }

  public Subject getRunAsSubject() {

    return this.runAsSubject;
    
  }
  
  /**
   * The role check is evaluated against the bean-class access control context built in
   * initProtectionDomain.
   */
  public boolean isCallerInRole(String roleReferenceName) {

    return JACCSecurityManager.isCallerInRole(roleReferenceName, this.bean
      .getBeanIdentity(), getAccessControlContext());

  }
  

}
