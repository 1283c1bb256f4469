/*
 * Gives a stateless session bean its SessionContext. The constructor builds a per-bean resource
 * context, and each accessor checks the lifecycle state against a bit mask of the states it
 * allows. The state field is package-visible and is not changed in this class, so code elsewhere
 * in the package moves it through the lifecycle.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

public class StatelessContext extends BaseContext implements SessionContext {

  /**
   * The states are distinct single bits so several can be OR-ed into one allowed mask;
   * DOES_NOT_EXIST is zero and so fails every check.
   */
  static final byte DOES_NOT_EXIST         = 0x0000;
  static final byte SETTING_CONTEXT        = 0x0001;
  static final byte CREATING_BEAN          = 0x0004;

  static final byte METHOD_READY           = 0x0010;

  static final byte REMOVING               = 0x0040;

  private final StatelessContainerFP container;
  protected final ResourceContext resourceContext;

  byte state = DOES_NOT_EXIST;

  StatelessContext(StatelessContainerFP container, SessionBean bean) {
    super(container, bean);

    String appName =  container.getAppName();
    this.container = container;
    
    String trimmedJndiName = AdminUtils.trimLeadingChars(container.getSessionDescriptor().getJndiName(), '/');
    // Example: app name "shop" and a trimmed JNDI name "Cart" give the component name
    // "ejbContexts/shop/Cart".
    String compName = "ejbContexts/" + appName + "/" + trimmedJndiName;

    // If for this bean optimized classloading is set to true.
    if(container.getDescriptor().changeContextClassLoaderForLocalBeans() &&
      // and global optimized classloading is set to true.  
      container.getEnvironment().changeContextClassLoaderForLocalBeans()) {

      // The container's class loader is passed to the resource context only when both the bean and
      // the environment enable this.
      this.resourceContext = container.getEnvironment().getResourceContextFactory().createContext(appName, compName, true, container.getClassLoader());
    } else {

      this.resourceContext = container.getEnvironment().getResourceContextFactory().createContext(appName, compName, true);    
    }
  }

  public ResourceContext getResourceContext() {
    return this.resourceContext;
  }

  private final void assertLegalState(int allowedStates) {
    // Example: state METHOD_READY (0x10) against the mask SETTING_CONTEXT | CREATING_BEAN (0x05)
    // gives 0 and throws; against any mask that includes 0x10 the check passes.
    if ((state & allowedStates) == 0) {
      throw new IllegalStateException();
    }
  }

  public EJBHome getEJBHome() {
    assertLegalState(SETTING_CONTEXT | CREATING_BEAN | METHOD_READY | REMOVING);

    return container.getEJBHome();
  }

  public EJBObject getEJBObject() {
    // Unlike getEJBHome, this is refused while the context is being set, and each call builds a
    // new proxy through the container.
    assertLegalState(METHOD_READY | CREATING_BEAN | REMOVING);

    return container.createEJBObject();
  }

  public EJBLocalHome getEJBLocalHome() {
    assertLegalState(SETTING_CONTEXT | CREATING_BEAN | METHOD_READY | REMOVING);

    return getBaseContainer().getEJBLocalHome();
  }

  public EJBLocalObject getEJBLocalObject() {
    assertLegalState(METHOD_READY | CREATING_BEAN | REMOVING);

    Class ejbLocalHomeClass = container.getEJBLocalHome().getClass();

    try {
      // The local object comes from a reflective call to the no-argument create on the local
      // home's class; an exception thrown inside create is wrapped in a BaseEJBException, traced,
      // then thrown.
      Method m = ejbLocalHomeClass.getMethod("create", null);
      return (EJBLocalObject) m.invoke(container.getEJBLocalHome(), null);
    } catch (NoSuchMethodException sme) {
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    } catch (IllegalAccessException iae) {
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    } catch (InvocationTargetException ite) {
      EJBException ejbExc;
      ejbExc = new BaseEJBException("ejb_1007", ite.getTargetException());  
      throw (EJBException)BaseContainer.traceError(ejbExc);
    }
  }

  public boolean getRollbackOnly() {
    assertLegalState(METHOD_READY);

    // Rollback status is available only when the descriptor's transaction type is 1; any other
    // value throws.
    if (container.getSessionDescriptor().getTransactionType() != 1) {
      throw new IllegalStateException();
    }

    return super.getRollbackOnly();
  }

  public boolean isCallerInRole(String role) {
    assertLegalState(METHOD_READY);

    // Caller identity checks are allowed only in METHOD_READY, not during creation or removal.
    return super.isCallerInRole(role);
  }

  public Principal getCallerPrincipal() {
    assertLegalState(METHOD_READY);

    return super.getCallerPrincipal();
  }

  public void setRollbackOnly() {
    assertLegalState(METHOD_READY);

    if (container.getSessionDescriptor().getTransactionType() != 1) {
      throw new IllegalStateException();
    }

    super.setRollbackOnly();
  }

  public UserTransaction getUserTransaction() {
    assertLegalState(METHOD_READY | CREATING_BEAN | REMOVING);

    // This requires transaction type 0, the opposite of the rollback methods' requirement, so no
    // bean can use both.
    if (container.getSessionDescriptor().getTransactionType() != 0) {
      throw new IllegalStateException();
    }
 
    return super.getUserTransaction();
  }

  /**
   * The bean is not a web service endpoint.
   */
  public MessageContext getMessageContext() {
    throw new IllegalStateException();
  }

  /**
   * An EJB 2 session bean has no business interfaces.
   */
  public Object getBusinessObject(Class businessInterface) {
    throw new IllegalStateException();
  }

  public Class getInvokedBusinessInterface() {
    // Always throws, as getBusinessObject does.
    throw new IllegalStateException();
  }

}
