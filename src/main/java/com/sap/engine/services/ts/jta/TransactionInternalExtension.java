package com.sap.engine.services.ts.jta;

import com.sap.engine.interfaces.transaction.TransactionExtension;

/**
 * Defines operations with a non-XA transaction which is <em>in-flight</em>
 */
public interface TransactionInternalExtension extends TransactionExtension {

  /**
   * This method removes the synchronization stack in case of declarative
   * container managed transactions (CMT). The method should be called in
   * <em>EJB Container</em> services that support a declarative CMT. Example
   * of such a service is <em>EJB Entity Bean Container</em>. The service can
   * increase <em>performance</em> of the declarative CMT by invoking this method
   * at an early stage of the transaction life-cycle. Practical example is - the
   * method will be invoked in the methods <code>beforeCompletion</code> and
   * <code>afterCompletion</code> of the <code>CMTSynchronizationManager</code>.
   * The methods are opened to <em>TransactionService</em> by <code>TxEnlistableListener</code>
   * object 
   * <p>
   * The method doesn't apply to non-declarative CMT. In that case the only other
   * place in which the method must be invoked is in-sided the <code>afterCompletion</code>
   * method of the application synchronization. Whenever this method is
   * called, the RM synchronization is re-registered with an <em>empty</em> result
   * so that the priority of the synchronization is immediately after the priority
   * JTA application synchronizations. If this method is not called in the
   * <code>afterCompletion</code> of the CMT container synchronization or of an
   * application synchronization the proprietary CMT will stop working.
   * <p>
   * This method may be called only in the <code>beforeCompletion</code> and
   * <code>afterCompletion</code> methods of an EJB container synchronization
   * or in <code>afterCompletion</code> method of an application synchronization. 
   */
  public void removeSynchronizationStackWhenCompleted();
}
