package com.sap.engine.services.ejb.session;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.lib.security.SecurityContext;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.tc.logging.Location;

import java.security.Identity;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.TimerService;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

/**
 * Contains common implementation for SessionContext and StatefulSessionContext.
 *
 * Note: the basic purpose of SessionContext implementation is EJBContext implementation,
 * not casting to SessionBean class!!!
 */
public abstract class BasicSessionContext
  implements SessionContext {

  /**
   * The levels are ordered. Each check compares with "<", so a call passes when method is at least
   * the required level. For example, EJB allows getCallerPrincipal but not setRollbackOnly.
   */
  public static final int SET_CONTEXT = 1;   // this method can be invoked
                                            // from setSessionContext method
  public static final int  EJB = 2;   // this method can be invoked
                                            // even from ejb* methods
  public static final int  BUSINESS = 3;    // this method can be invoked
                                            // even from business methods


  // Current state of the bean - SET_CONTEXT, EJB or BUSINESS
  protected int                    method;

  protected SessionBean bean = null;
  // The transaction, in which the bean works
  protected Transaction                t0     = null;
  // The reources outbound
  public ResourceSet            resource;
  private Principal runAsPrincipal = null;

  private static Location LOCATION = Location.getLocation(BasicSessionContext.class);

  /**
   * Constructor
   */
  public BasicSessionContext() {
    // Only the home lookups pass until setMethod raises the level.
    method = SET_CONTEXT;          // By default
    resource = null;
  }

  public void setMethod(int method) {
    this.method = method;
  }

  /**
   * Returns the instance of the bean which is under this context.
   */
  public SessionBean getInstance() {
    return bean;
  }

  /**
   * Returns the container.
   * Must be implemented in the subclasses
   */
  abstract protected SessionContainer getContainer();

  /**
  * Invoked when the run-as security is set up and the principal has to be overriden.
  * Specifies the principal that should be used as the caller.
  *
  * @param principal the identity of the runAsPrincipal
  */
  public void setRunAsPrincipal(Principal principal) {
    runAsPrincipal = principal;
  }

  public abstract EJBObject getEJBObject();

  public abstract EJBLocalObject getEJBLocalObject();

  /**
   * Obtains a reference to the bean’s remote home.
   *
   * @return EJBHome - instance of the container-provided class implementing
   * the remote home interface.
   */
  public EJBHome getEJBHome() {
    // Only a level below SET_CONTEXT, which can only come from setMethod, fails this check.
    if (method < SET_CONTEXT) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1067", new Object[]{"getEJBHome()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }
    return getContainer().getEJBHome();
  }

  /**
   * Obtains a reference to the bean’s local home.
   *
   * @return EJBLocalHome - instance of the container-provided class implementing
   * the local home interface
   */
  public EJBLocalHome getEJBLocalHome() {
    if (method < SET_CONTEXT) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1068", new Object[]{"getEJBLocalHome()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }
    return getContainer().getEJBLocalHome();
  }

  /**
   * Not supported; always throws a BaseRuntimeException.
   */
  public Properties getEnvironment() {
    BaseRuntimeException ex = new BaseRuntimeException("ejb_1069");
    LOCATION.traceThrowableT(500, "", ex);
    throw ex;
  }

  /**
   * Not supported; always throws a BaseRuntimeException.
   * Use getCallerPrincipal() instead.
   */
  public Identity getCallerIdentity() {
    BaseRuntimeException ex = new BaseRuntimeException("ejb_1070");
    LOCATION.traceThrowableT(500, "", ex);
    throw ex;
  }

  /**
   * Returns the principal that represents the caller. If a run-as principal
   * is set, it is returned instead.
   *
   * @return Principal - instance of the principal representing the caller.
   */
  public Principal getCallerPrincipal() {
    if (method < EJB) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1026", new Object[]{"getCallerPrincipal()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    // A run-as principal takes precedence over the container's security context.
    if (runAsPrincipal != null) {
      return runAsPrincipal;
    }

    SecurityContext secCtx = getContainer().getSecurityContext();
    return secCtx.getPrincipal();
  }

  /**
   * Not supported; always throws a BaseRuntimeException.
   * Use isCallerInRole(String roleReferenceName) instead.
   */
  public boolean isCallerInRole(Identity role) {
    BaseRuntimeException ex = new BaseRuntimeException("ejb_1071");
    LOCATION.traceThrowableT(500, "", ex);
    throw ex;
  }

  /**
   * Checks whether the caller’s security association is associated with the
   * security role referenced by the specified role reference name.
   *
   * @return boolean - true if caller has specified role
   */
  public boolean isCallerInRole(String roleReferenceName) {
    if (method < EJB) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1027", new Object[]{"isCallerInRole(String)"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    // Two-step lookup: the descriptor maps the reference name to a role name, and the container
    // resolves that name to a SecurityRole. An unknown reference or role yields false, not an
    // exception.
    Hashtable secRoleReferences = ((DeploymentDescriptor) getContainer().getDescriptor()).getRoleReferences();
    SecurityRoleReference secRoleRef = (SecurityRoleReference) secRoleReferences.get(roleReferenceName);
    if (secRoleRef == null) {
      return false;
    }

    String roleName = secRoleRef.getSecurityRoleName();
    SecurityRole securityRole = getContainer().getSecurityRoleContext().getSecurityRole(roleName);
    if (securityRole == null) {
      return false;
    }

    return securityRole.isCallerInRole();
  }

  /**
   * Obtains UserTransaction interface to demarcate manually
   * the transactions into the bean.
   *
   * @return UserTransaction - an implementation of the UserTransaction interface
   * @throws IllegalStateException - thrown when the the method is invoked
   * too early or with non-bean-managed transaction demarcation.
   */
  public UserTransaction getUserTransaction() throws IllegalStateException {
    // Transaction type 1 is refused here, while setRollbackOnly and getRollbackOnly refuse type 0.
    if (method < EJB ||
        getContainer().descriptor.getTransactionType() == 1) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1072", new Object[]{"getUserTransaction()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    return innerGetUserTransaction();
  }

  /**
   * Performs no state or transaction-type checks. Each call creates a new InitialContext. A failed
   * lookup is traced and null is returned, so callers must handle null.
   */
  public UserTransaction innerGetUserTransaction() {
    Context context;
    Properties p = new Properties();
    p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl"); // jndi context
    p.put("domain", "true");                                         // "domain" context

    try {
      context = new InitialContext(p);
      return (UserTransaction) context.lookup(("UserTransaction"));
    } catch (NamingException ne) {
      getContainer(). traceError("getUserTransaction returns null, because it cannot lookup UserTransaction.", ne);
      return null;
    }
  }

  /**
   * Marks the current transaction so that the only possible result is rollback.
   * May be invoked only from business methods.
   *
   * @throws java.lang.IllegalStateException - thrown when invoked too early,
   * with the wrong transaction type or outside a transaction
   */
  public void setRollbackOnly() throws IllegalStateException {
    if (method < BUSINESS) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1073", new Object[]{"setRollbackOnly()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    if (getContainer().descriptor.getTransactionType() == 0) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1074");
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    // Requires resource to have been assigned; the constructor leaves it null.
    if (resource.getTransaction() == null) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1075");
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    try {
      resource.getTransaction().setRollbackOnly();
    } catch (SystemException se) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1076", new Object[]{"setRollbackOnly()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }
  }

  /**
   * Checks whether the current transaction is marked for rollback.
   * May be invoked only from business methods.
   *
   * @return boolean - true transactions is marked as rollback only
   * @throws java.lang.IllegalStateException - thrown when invoked too early,
   * with the wrong transaction type or outside a transaction
   */
  public boolean getRollbackOnly() throws IllegalStateException {
    if (method < BUSINESS) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1077", new Object[]{"getRollbackOnly()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    if (getContainer().descriptor.getTransactionType() == 0) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1078");
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }

    try {
      // The JTA TransactionManager reports the status of the calling thread's transaction.
      // setRollbackOnly, by contrast, uses the transaction held in resource.
      int status = getContainer().getTransactionManager().getStatus();

      if (status == Status.STATUS_NO_TRANSACTION) {
        BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1079");
        LOCATION.traceThrowableT(500, "", ex);
        throw ex;
      }

      // Every status other than marked-rollback, including active, gives false.
      return status == Status.STATUS_MARKED_ROLLBACK;
    } catch (SystemException se) {
      BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1080", new Object[]{"getRollbackOnly()"});
      LOCATION.traceThrowableT(500, "", ex);
      throw ex;
    }
  }

  /**
   * The EJB 2 session container has no timer service.
   */
  public TimerService getTimerService() throws IllegalStateException {
    throw new IllegalStateException("getTimerService(): no timer service for this bean");
  }

  /**
   * The bean is not a web service endpoint.
   */
  public MessageContext getMessageContext() throws IllegalStateException {
    throw new IllegalStateException("getMessageContext(): the bean is not a web service endpoint");
  }

  /**
   * An EJB 2 session bean has no business interfaces.
   */
  public Object getBusinessObject(Class businessInterface) throws IllegalStateException {
    throw new IllegalStateException("getBusinessObject(): the bean has no business interface");
  }

  /**
   * An EJB 2 session bean is not invoked through a business interface.
   */
  public Class getInvokedBusinessInterface() throws IllegalStateException {
    throw new IllegalStateException("getInvokedBusinessInterface(): the bean has no business interface");
  }

  /**
   * Looks the name up in the bean's environment (java:comp/env); a name that is not bound
   * gives IllegalArgumentException.
   */
  public Object lookup(String name) {
    try {
      return new InitialContext().lookup("java:comp/env/" + name);
    } catch (NamingException ne) {
      IllegalArgumentException toThrow = new IllegalArgumentException(name);
      toThrow.initCause(ne);
      throw toThrow;
    }
  }
}
