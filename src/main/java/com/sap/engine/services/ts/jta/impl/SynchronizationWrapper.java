package com.sap.engine.services.ts.jta.impl;

import com.sap.engine.interfaces.transaction.SynchronizationExtension;
import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;

import javax.transaction.Synchronization;

/**
 * Wrapper class around javax.transaction.Synchronization 
 * Calls all <code>Synchronization</code> methods in the
 * context of the user thread. Invokes <code>Synchronization</code> methods
 * using the user thread's clsloader. This idea is from the perpective that THE
 * user thread maintains other user objects (mostly Connections) which should
 * be closed or otherwise cleanified in the context of the user thread.
 */
public class SynchronizationWrapper implements SynchronizationPriorityExtension {

  // Synchronization to wrap
  private Synchronization synch = null;

  // Class loader to be used for invocation of Synch methods
  private ClassLoader ctxClassloader = null;

	/**
	 * Create wrapper around the given <code>Synchronization</code> object.
	 * Class loader to be used is assigned to the obtained <code>Synchronization</code>
	 * object. It is assumed that the <em>assignment</em> happens in the user
	 * context. 
	 * @param synch
	 */
  public SynchronizationWrapper(Synchronization synch) {
    // The context class loader is captured here, so the wrapper must be built on the user's
    // thread.
    this.synch = synch;
    this.ctxClassloader = Thread.currentThread().getContextClassLoader();
  }

  /**
   * Plain synchronizations get nothing here; only extension implementations receive the call.
   */
  public void beforeRollback() {
    if (this.synch instanceof SynchronizationExtension) {
      ((SynchronizationExtension) this.synch).beforeRollback();
    }
  }

  /**
   * Wrapped synchronizations without their own priority get the default of 25.
   */
  public int getPriority() {
    if (this.synch instanceof SynchronizationPriorityExtension) {
      return ((SynchronizationPriorityExtension) this.synch).getPriority();
    }

    // default priority
    return 25;
  }

  /**
   * Invokes the <code>beforeCompletion</code> method of the wrapped <code>Synchronization</code>
   * object using the user thread's clsloader. This idea is from the perpective
   * that THE user thread maintains other user objects (mostly Connections) which
   * should be closed or otherwise cleanified in the context of the user thread.
   */
  public void beforeCompletion() {
    // Saved so a container thread gets its own loader back even when the callback throws.
    ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
    try {
      // change the thread current classloader to the one obtained from the
      // transaction invoking current synchronization wrapper
      Thread.currentThread().setContextClassLoader(ctxClassloader);
      this.synch.beforeCompletion();
    }
    finally {
      // A null previous loader is not restored, so the user loader stays set on the thread in that
      // case.
      if (oldClassloader != null) {
        // restoring the thread's old clsloader
        Thread.currentThread().setContextClassLoader(oldClassloader);
      }
    }
  }

  /**
   * Invokes the <code>afterCompletion</code> method of the wrapped <code>Synchronization</code>
   * object using the user thread's clsloader. This idea is from the perpective
   * that THE user thread maintains other user objects (mostly Connections) which
   * should be closed or otherwise cleanified in the context of the user thread.
   * The caller is responsible to invoke this method using the thread which
   * initiated the transaction, part of which this item synchronization should
   * be.
   */
  public void afterCompletion(int status) {
    // Same switch and restore as in beforeCompletion, with the status passed through unchanged.
    ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
    try {
      // change the thread current classloader to the one obtained from the
      // transaction invoking current synchronization wrapper
      Thread.currentThread().setContextClassLoader(ctxClassloader);
      this.synch.afterCompletion(status);
    }
    finally {
      if (oldClassloader != null) {
        // restoring the thread's old clsloader
        Thread.currentThread().setContextClassLoader(oldClassloader);
      }
    }
  }

}
