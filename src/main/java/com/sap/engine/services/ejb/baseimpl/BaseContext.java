/*
 * Implements the EJB context for a single bean instance. Most public operations first pass a
 * one-bit mask to assertMethodAllowed and then delegate to the container returned by
 * getBaseContainer. The base assertMethodAllowed permits everything, so any restriction comes from
 * subclasses. isUserTransactionAllowed divides the transaction methods: getUserTransaction works
 * only when it returns true, and setRollbackOnly and getRollbackOnly only when it returns false.
 * The inner TimerService turns the runtime's TimerIdentity values into Timer objects. Each Timer
 * finds its runtime through BeanRuntimesRegistry, so it keeps no reference to the context and also
 * serves as its own TimerHandle.
 */
package com.sap.engine.services.ejb.baseimpl;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.BeanRuntime;
import com.sap.engine.services.ejb.base.BeanRuntimesRegistry;
import com.sap.engine.services.ejb.base.InstanceContext;
import com.sap.engine.services.ejb.base.RuntimeAccessController;
import com.sap.engine.services.ejb.base.TimerIdentity;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;
import com.sap.engine.services.ejb.util.Argument;
import com.sap.engine.services.ejb3.jacc.ContextPrincipalAssociation;

import java.io.Serializable;
import java.security.Identity;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJBContext;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EnterpriseBean;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TimerHandle;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

/**
 * @see javax.ejb.EJBContext
 */
public abstract class BaseContext implements EJBContext, Serializable, RuntimeAccessController.AccessPermissions, InstanceContext {
  // Access masks.
  
  public static final int mi_getCallerPrincipal  = 0x00000001;
  /**
   * Each mask is a distinct single bit, so masks can be OR-ed into one int; mi_timerMethods is the
   * only mask that no method in this class passes to assertMethodAllowed.
   */
  public static final int mi_getEJBHome         = 0x00000002;
  public static final int mi_getEJBLocalHome    = 0x00000004;
  public static final int mi_getRollbackOnly     = 0x00000008;
  public static final int mi_getTimerService     = 0x00000010;
  public static final int mi_timerMethods        = 0x00000020;
  public static final int mi_getUserTransaction  = 0x00000040;
  public static final int mi_isCallerInRole      = 0x00000080;
  public static final int mi_setRollbackOnly     = 0x00000100;
  /**
   * Equals the highest defined bit, 0x100, so every defined mask is less than or equal to mi_max.
   */
  public static final int mi_max                = mi_setRollbackOnly;
  
  /**
   * Identifies the associated Stateless Session, Statefull Session,
   * Entity Bean or Message-Driven Bean instance.
   */
  private final EnterpriseBean beanInstance;
  
  /**
   * Each context gets its own instance in the constructor; getCallerPrincipal reads the caller
   * from it rather than from the container, and getContextPrincipalAssociation exposes the same
   * object.
   */
  private final ContextPrincipalAssociation contextPrincipalAssociation;
  
  /** 
   * Creates a context for the given bean instance.
   * 
   * @param beanInstance  the relative bean instance.
   */
  protected BaseContext(EnterpriseBean beanInstance) {
    // Stored exactly as passed, with no null check; getBeanInstance returns this same reference.
    this.beanInstance = beanInstance;
    this.contextPrincipalAssociation = new ContextPrincipalAssociation();
  }
  
  /**
   * Checks if the specified method is allowed for this <code>BaseContext</code>.
   * A method is prohibited to be invoked if can return misinformation or
   * invoking causes a side effect.
   * 
   * @param mi  the invoked method.
   */
  public void assertMethodAllowed(int mi)
  throws IllegalStateException {
    // If the method is not allowed it must throw 
    // the "java.lang.IllegalStateException" exception.
  }
  
  /**
   * Returns the <code>BaseContainer</code> of the associated bean.
   * 
   * @return the <code>BaseContainer</code> of the associated bean.
   */
  public abstract BaseContainer getBaseContainer();
  
  /**
   * Returns the bean instance associated with this <code>EJBContext</code>.
   * 
   * @return the bean instance associated with this <code>EJBContext</code>.
   */
  public final EnterpriseBean getBeanInstance() {
    return beanInstance;
  }
  
  public EJBHome getEJBHome() {
    assertMethodAllowed(mi_getEJBHome);
    // The permission check runs before the container is touched, so a prohibited call throws
    // IllegalStateException without any delegation.
    return getBaseContainer().getEJBHome();
  }
  
  public javax.ejb.EJBLocalHome getEJBLocalHome() {
    assertMethodAllowed(mi_getEJBLocalHome);
    return getBaseContainer().getEJBLocalHome();
  }
  
  public javax.ejb.TimerService getTimerService() {
    assertMethodAllowed(mi_getTimerService);
    // Asks the container for a new timer service on every call; nothing is cached in this context.
    return getBaseContainer().getNewTimerService();
  }
  
  /*
   * Obtains the beanRuntime of the bean.
   */
  public BeanRuntime getBeanRuntime() {
    // The container itself serves as the BeanRuntime, and the inner TimerService reaches the
    // runtime timer service through this method.
    return getBaseContainer();
  }
  
  public Properties getEnvironment() {
    // This method and the two Identity-based methods below always throw, with no permission check
    // first; they are the deprecated parts of EJBContext.
    throw new BaseUnsupportedOperationException("ejb_1069");
  }
  
  public Identity getCallerIdentity() {
    throw new BaseUnsupportedOperationException("ejb_1070");
  }
  
  public boolean isCallerInRole(Identity role) {
    throw new BaseUnsupportedOperationException("ejb_1071");
  }
  
  public Principal getCallerPrincipal() {
    assertMethodAllowed(mi_getCallerPrincipal);
    return contextPrincipalAssociation.getCallerPrincipal();
  }
  
  public boolean isCallerInRole(String roleReferenceName) {
    assertMethodAllowed(mi_isCallerInRole);
    // Runs after the permission check and before the security provider sees the name, so an
    // argument that fails validation never reaches the provider.
    Argument.assertValidString(roleReferenceName, "roleReferenceName");
    return getBaseContainer().getContainerJ2EESecurityProvider().isCallerInRole(roleReferenceName);
  }
  
  public ContextPrincipalAssociation getContextPrincipalAssociation() {
    return contextPrincipalAssociation;
  }
  
  /**
   * Returning false here makes getUserTransaction always throw and lets the rollback methods
   * proceed, unless a subclass overrides this.
   */
  protected boolean isUserTransactionAllowed() {
    return false;
  }
  
  public javax.transaction.UserTransaction getUserTransaction() {
    assertMethodAllowed(mi_getUserTransaction);
    
    // A second gate after the mask check; both failures surface as IllegalStateException.
    if (!isUserTransactionAllowed()) {
      throw new IllegalStateException();
    }
    // A fresh InitialContext is built on every call, with the factory class and the domain flag
    // set explicitly, and "UserTransaction" is looked up in it.
    Properties p = new Properties();
    p.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    p.put("domain", "true");
    try {
      return (javax.transaction.UserTransaction) (new InitialContext(p)).lookup("UserTransaction");
    }
    catch (NamingException ne) {
      // The NamingException becomes the cause of a BaseRuntimeException; the result of traceError
      // is cast to RuntimeException and thrown.
      throw (RuntimeException) BaseContainer.traceError(new BaseRuntimeException("ejb_0010", new Object[]{ "getUserTransaction()" }, ne));
    }
  }
  
  public void setRollbackOnly()
  throws IllegalStateException {
    assertMethodAllowed(mi_setRollbackOnly);
    
    // The reverse of the check in getUserTransaction: a context that allows user transactions
    // rejects setRollbackOnly.
    if (isUserTransactionAllowed()) {
      throw new IllegalStateException();
    }
    try {
      Transaction t = getBaseContainer().getTransactionManager().getTransaction();
      // The JTA transaction manager returns null when no transaction is associated with the
      // current thread, and that case is reported as IllegalStateException.
      if (t == null) {
        throw new IllegalStateException();
      }
      t.setRollbackOnly();
    }
    catch (SystemException se) {
      throw (RuntimeException) BaseContainer.traceError(new BaseRuntimeException("ejb_0010", se));
    }
  }
  
  public boolean getRollbackOnly()
  throws IllegalStateException {
    assertMethodAllowed(mi_getRollbackOnly);
    
    if (isUserTransactionAllowed()) {
      throw new IllegalStateException();
    }
    try {
      Transaction tran = getBaseContainer().getTransactionManager().getTransaction();
      if (tran == null) {
        throw new IllegalStateException();
      }
      // True only for STATUS_MARKED_ROLLBACK; any other status, for example STATUS_ACTIVE or
      // STATUS_ROLLEDBACK, gives false.
      return (tran.getStatus() == Status.STATUS_MARKED_ROLLBACK);
    }
    catch (SystemException se) {
      throw (RuntimeException) BaseContainer.traceError(new BaseRuntimeException("ejb_0010", se));
    }
  }
  
  /**
   * Fetches the security context object from the current thread's context, using the id held in
   * the container environment.
   */
  private final SecurityContextObject getSecurityContextObject() {
    ThreadContext tc = getBaseContainer().getEnvironment().getThreadSystem().getThreadContext();
    int securityContextObjectId = getBaseContainer().getEnvironment().getSecurityContextObjectId();
    return (SecurityContextObject) tc.getContextObject(securityContextObjectId);
  }
  
  public abstract BeanIdentity getBeanIdentity();
  
  /**
   * A non-static inner class, so each create method uses the enclosing context's getBeanRuntime
   * and getBeanIdentity. The method asserts access through RuntimeAccessController, passes the
   * bean identity and its arguments to the runtime timer service, and wraps the returned
   * TimerIdentity in a Timer.
   */
  protected class TimerService implements javax.ejb.TimerService {
    
    public javax.ejb.Timer createTimer(long duration, Serializable info) {
      RuntimeAccessController.assertTimerServiceMethodAllowed();
      
      return new Timer(
              getBeanRuntime().getTimerService().createTimer(
              getBeanIdentity(),
              duration,
              info));
    }
    
    public javax.ejb.Timer createTimer(long initialDuration, long intervalDuration, Serializable info) {
      RuntimeAccessController.assertTimerServiceMethodAllowed();
      
      return new Timer(
              getBeanRuntime().getTimerService().createTimer(
              getBeanIdentity(),
              initialDuration,
              intervalDuration,
              info));
    }
    
    public javax.ejb.Timer createTimer(Date expiration, Serializable info) {
      RuntimeAccessController.assertTimerServiceMethodAllowed();
      
      return new Timer(
              getBeanRuntime().getTimerService().createTimer(
              getBeanIdentity(),
              expiration,
              info));
    }
    
    public javax.ejb.Timer createTimer(Date initialExpiration, long intervalDuration, Serializable info) {
      RuntimeAccessController.assertTimerServiceMethodAllowed();
      
      return new Timer(
              getBeanRuntime().getTimerService().createTimer(
              getBeanIdentity(),
              initialExpiration,
              intervalDuration,
              info));
    }
    
    public java.util.Collection getTimers() {
      RuntimeAccessController.assertTimerServiceMethodAllowed();
      
      java.util.Collection identities = getBeanRuntime().
              getTimerService().getTimers(getBeanIdentity());
      
      // Each identity is wrapped in a new Timer and the list is returned as an unmodifiable view;
      // if there are no identities, the result is an empty collection.
      ArrayList timers = new ArrayList(identities.size());
      for (Iterator i = identities.iterator(); i.hasNext(); ) {
        timers.add(new Timer((TimerIdentity) i.next()));
      }
      return java.util.Collections.unmodifiableCollection(timers);
    }
    
  }  // End of TimerService
  
  /**
   * Static, so it holds only the timer identity; every operation asserts timer access and then
   * looks up the runtime through the registry.
   */
  protected static class Timer implements javax.ejb.Timer, TimerHandle {
    
    /**
     * The identity of this timer within the timer service of the associated
     * <code>BeanRuntime</code>. 
     */
    private final TimerIdentity ti;
    
    /**
     * Creates and initializes a timer.
     */
    public Timer(TimerIdentity ti) {
      this.ti = ti;
    }
    
    /* (non-Javadoc)
     * @see javax.ejb.Timer#getHandle()
     */
    public TimerHandle getHandle() {
      RuntimeAccessController.assertTimerMethodAllowed();
      
      // The timer itself is returned as its handle, but only while the runtime timer service still
      // reports the timer as existing; otherwise NoSuchObjectLocalException is thrown.
      if (getBeanRuntime().getTimerService().doesExist(ti) == false) {
        throw new NoSuchObjectLocalException();
      }
      return this;
    }
    
    /* (non-Javadoc)
     * @see javax.ejb.Timer#getInfo()
     */
    public Serializable getInfo() {
      RuntimeAccessController.assertTimerMethodAllowed();
      return getBeanRuntime().getTimerService().getInfo(ti);
    }
    
    /* (non-Javadoc)
     * @see javax.ejb.Timer#getTimeRemaining()
     */
    public long getTimeRemaining() {
      RuntimeAccessController.assertTimerMethodAllowed();
      return getBeanRuntime().getTimerService().getTimeRemaining(ti);
    }
    
    /* (non-Javadoc)
     * @see javax.ejb.Timer#cancel()
     */
    public void cancel() {
      RuntimeAccessController.assertTimerMethodAllowed();
      getBeanRuntime().getTimerService().cancel(ti);
    }
    
    /* (non-Javadoc)
     * @see javax.ejb.Timer#getNextTimeout()
     */
    public Date getNextTimeout() {
      RuntimeAccessController.assertTimerMethodAllowed();
      return getBeanRuntime().getTimerService().getNextTimeout(ti);
    }
    
    /**
     * Provide access to the <code>BeanRuntime</code> instance associated to
     * the <code>TimersService</code> from which <code>Timer</code> is obtained.
     */
    private BeanRuntime getBeanRuntime() {
      // Resolved on every call from the timer identity's bean identity and its container identity,
      // rather than stored in a field.
      return BeanRuntimesRegistry.getInstance().getBeanRuntime(ti.getBeanIdentity().getContainerIdentity());
    }
    
    /**
     * Implementation of the interface TimerHandle
     * @see javax.ejb.TimerHandle#getTimer()
     */
    public javax.ejb.Timer getTimer() {
      // Performs the same existence check as getHandle, but without the assertTimerMethodAllowed
      // call.
      if (getBeanRuntime().getTimerService().doesExist(ti)) {
        return this;
      }
      else {
        throw new NoSuchObjectLocalException();
      }
    }
    
    public boolean equals(Object o) {
      // Requires exactly the same class, so an instance of a Timer subclass never equals a plain
      // Timer.
      if (o.getClass() != this.getClass()) {
        return false;
      }
      Timer t = (Timer) o;
      // Equality and hashCode both come only from ti, so a Timer from createTimer equals the Timer
      // that getTimers later builds for the same identity.
      return t.ti.equals(this.ti);
    }
    
    public int hashCode() {
      return ti.hashCode();
    }
        
  }  // End of Timer
  
	/**
	 * Always throws UnsupportedOperationException, whatever name is passed.
	 */
	public Object lookup(String jndiName) {
		throw new java.lang.UnsupportedOperationException();
	}
  
}
