/*
 * Supplies the MessageDrivenContext handed to each connector-based message-driven bean instance.
 * The caller-security and home methods always log and then throw. The transaction methods branch
 * on the descriptor's transaction type: getRollbackOnly and setRollbackOnly go to the shared
 * TransactionManager, while getUserTransaction does a JNDI lookup. getUserTransaction also needs
 * contextSet to have been called first, which the container does right after
 * setMessageDrivenContext returns. The flag set by contextSet is the only mutable state.
 */
package com.sap.engine.services.ejb.message_jca;

import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;
import com.sap.engine.services.ejb.exceptions.MessageExceptionConstants;

import java.security.Identity;
import java.security.Principal;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.MessageDrivenContext;
import javax.ejb.TimerService;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

public class MessageDrivenContextImpl implements MessageDrivenContext, MessageExceptionConstants {

  private final MessageDrivenDescriptor descr;
  private final TransactionManager tm;
  /**
   * Stays false until contextSet runs, and getUserTransaction refuses to run before then, so a
   * call made from inside setMessageDrivenContext itself fails with ejb_3018.
   */
  private boolean setContextInvoked = false;

  public MessageDrivenContextImpl(MessageDrivenDescriptor _descr, TransactionManager _tm) {
    descr = _descr;
    tm = _tm;
  }

  /**
   * Each rejected accessor builds the exception, logs it through log() and then throws it, so
   * every call leaves a log entry as well as failing; ejb_3021 carries a hint naming the API to
   * use instead.
   */
  public Identity getCallerIdentity() {
    BaseUnsupportedOperationException toThrow =
        new BaseUnsupportedOperationException("ejb_3021", new Object[] {"getCallerIdentity()",
            "Use getCallerPrincipal() to obtain the caller principal."});
    toThrow.log();
    throw toThrow;
  }

  /**
   * Caller principal, homes and role checks are never available here; ejb_3013 is thrown with the
   * method signature as its message argument.
   */
  public Principal getCallerPrincipal() {
    BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3013", new Object[] {"getCallerPrincipal()"});
    toThrow.log();
    throw toThrow;
  }

  public EJBHome getEJBHome() {
    BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3013", new Object[] {"getEJBHome()"});
    toThrow.log();
    throw toThrow;
  }

  public EJBLocalHome getEJBLocalHome() {
    BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3013", new Object[] {"getEJBLocalHome()"});
    toThrow.log();
    throw toThrow;
  }

  public Properties getEnvironment() {
    BaseUnsupportedOperationException toThrow = new BaseUnsupportedOperationException("ejb_3021",
        new Object[] {"getEnvironment()", "Use the JNDI naming context java:comp/env to access enterprise bean's "
        + "environment."});
    toThrow.log();
    throw toThrow;
  }

  public boolean isCallerInRole(String s) {
    BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3013",
        new Object[] {"isCallerInRole(java.lang.String)"});
    toThrow.log();
    throw toThrow;
  }

  public boolean isCallerInRole(Identity identity) {
    BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3013",
        new Object[] {"isCallerInRole(java.security.Identity)"});
    toThrow.log();
    throw toThrow;
  }

  public boolean getRollbackOnly() throws IllegalStateException {
    // 0: bean-managed transaction demarcation
    if (descr.getTransactionType() == 0) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3017",
          new Object[] {"getRollbackOnly()"});
      toThrow.log();
      throw toThrow;
    }
    try {
      // Per the JTA TransactionManager contract, the status is that of the transaction bound to
      // the calling thread.
      int status = tm.getStatus();
      if (status == Status.STATUS_NO_TRANSACTION) {
        BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3023",
            new Object[] {"getRollbackOnly()"});
        toThrow.log();
        throw toThrow;
      }
      // Only STATUS_MARKED_ROLLBACK yields true; an active, committing or already rolled-back
      // transaction gives false.
      return (status == Status.STATUS_MARKED_ROLLBACK);
    } catch (SystemException sys) {
      // A failure while reading the status becomes ejb_3020, with the SystemException kept as its
      // cause.
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3020",
          new Object[] {"getRollbackOnly()"}, sys);
      toThrow.log();
      throw toThrow;
    }
  }

  public void setRollbackOnly() throws IllegalStateException {
    // 0: bean-managed transaction demarcation
    if (descr.getTransactionType() == 0) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3017",
          new Object[] {"setRollbackOnly()"});
      toThrow.log();
      throw toThrow;
    }
    try {
      // Marks the calling thread's transaction; unlike getRollbackOnly there is no explicit
      // no-transaction check here, so that case is left to the TransactionManager.
      tm.setRollbackOnly();
    } catch (SystemException sys) {
      // Here a SystemException is reported as a BaseEJBException rather than as the
      // BaseIllegalStateException used by getRollbackOnly.
      BaseEJBException toThrow = new BaseEJBException("ejb_3020", new Object[] {"setRollbackOnly()"}, sys);
      toThrow.log();
      throw toThrow;
    }
  }

  public UserTransaction getUserTransaction() {

    // 1: container-managed transaction demarcation
    if (descr.getTransactionType() == 1) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3016",
          new Object[] {"getUserTransaction()"});
      toThrow.log();
      throw toThrow;
    }

    if (! setContextInvoked) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3018",
          new Object[] {"getUserTransaction()"});
      toThrow.log();
      throw toThrow;
    }

    // A fresh InitialContext is built on each call with the server's JNDI factory and the domain
    // flag, and UserTransaction is then looked up by that plain name; nothing is cached between
    // calls.
    Properties p = new Properties();
    p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    p.put("domain", "true");
    try {
      return (UserTransaction) new InitialContext(p).lookup("UserTransaction");
    } catch (NamingException ne) {
      // A failed lookup surfaces as ejb_3019, with the NamingException as its cause.
      BaseEJBException toThrow = new BaseEJBException("ejb_3019", ne);
      toThrow.log();
      throw toThrow;
    }
  }

  /**
   * Called by the container once setMessageDrivenContext has returned; nothing resets the flag
   * afterwards.
   */
  protected void contextSet() {
    setContextInvoked = true;
  }

  /**
   * The message-driven container has no timer service.
   */
  public TimerService getTimerService() throws IllegalStateException {
    throw new IllegalStateException("getTimerService(): no timer service for this bean");
  }

  /**
   * Looks the name up in the bean's environment (java:comp/env); a name that is not bound gives
   * IllegalArgumentException.
   */
  public Object lookup(String name) {
    try {
      // For example, lookup("jdbc/Orders") resolves java:comp/env/jdbc/Orders through the default
      // InitialContext, not through the custom factory used by getUserTransaction.
      return new InitialContext().lookup("java:comp/env/" + name);
    } catch (NamingException ne) {
      // The message is just the requested name, and the NamingException is attached as the cause.
      IllegalArgumentException toThrow = new IllegalArgumentException(name);
      toThrow.initCause(ne);
      throw toThrow;
    }
  }
}
