package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.EJBException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * Applies the transaction attribute of the invocation chain around the call.
 * 
 */
public class Interceptors_Transaction extends Interceptors_AbstractInterceptor {

  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    TransactionAttribute attrib = ctx.getChain().getTransactionAttribute();
    TransactionAttributeHandler handler = TransactionAttributeHandler.getHandler(attrib);
    return doWorkWithAttribute(handler, ctx);
  
    
  }
  
  /**
   * Obtains a reference to the tracing location.
   * Allows subclasses to provide more light weight location objects for tracing.
   * 
   * @return The tracing location.
   */
  protected Location getLocation() {
    return EJBRuntime.location;
  }

  /**
   * Actual transaction execution logic.
   * 
   * @param handler The handler of the transaction attribute.
   * @param ctx The invocation context.
   * @return The result of the invocation.
   * @throws ApplicationException
   * @throws EJBException
   */
  protected Object doWorkWithAttribute(TransactionAttributeHandler handler, EJBInvocationContext ctx) throws ApplicationException, EJBException {
    EnterpriseBeanContainer container = ctx.getEnterpriseBeanContainer();
    TransactionManager tm = container.getTransactionManager(); 
    
    // Every path through the try block after enter either reaches exit or reports the failure
    // through error.
    handler.enter(tm, ctx);
    
    Object returnValue = null;
    
    try {
      returnValue = ctx.proceed();  //invokation to the bean made here.
    } catch (EJBException se) {
      //The transaction attribute handler decides how to treat the system exception.
      handler.error(tm, ctx, se);
      // Only error is called for a system exception, never exit.
      throw se;  
    } catch (ApplicationException ae) {
      //For an application exception the transaction is marked as rollback only if the exception requires rollback.
      try {
        if (ae.requiresRollback()) {
          // Application exceptions that do not require rollback leave the transaction as it is.
          tm.setRollbackOnly();
        }  
      } catch (SystemException se) {
        SimpleLogger.traceThrowable(500, getLocation(), ae, "ASJ.ejb.005003", "Exception occurred while trying to mark current transaction for rollback as a resould of application exception, which requires transaction rollback. For details on the application exception see the provided stack trace.", new Object[0]);
        // If the rollback mark cannot be set, a system exception is reported through error and thrown; exit is skipped.
        EJBException ejbe = new EJBException(se);
        handler.error(tm, ctx, ejbe);
        throw ejbe;
      }
    
      // The transaction is completed through exit before the application exception reaches the
      // caller.
      handler.exit(tm, ctx);
      
      throw ae;
    }
    
    handler.exit(tm, ctx);
    return returnValue;
  }
    
}
