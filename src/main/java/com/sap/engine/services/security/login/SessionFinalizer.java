/*
 * Runnable that SecuritySession.finalize starts with the session's listener vector. It calls
 * onSessionLocallyRemoved on each listener still reachable through its WeakReference.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.services.security.exceptions.SecurityResourceAccessor;

import java.lang.ref.WeakReference;
import java.util.Vector;

class SessionFinalizer implements Runnable {

	private static final String THREAD_NAME = "security:Session-Finalizer:";
	  
  /**
   * Vector of listeners to call.
   */
  Vector vector = null;

  SessionFinalizer(Vector vector) {
		this.vector = vector;
  }  
  
	public void run() {
    Thread t = Thread.currentThread();
    String oldThreadName = t.getName();
    Object listener = null;
    WeakReference ref = null;
    try {
      // The thread is renamed with a prefix while it runs and restored in the finally block, so
      // the pooled thread keeps its own name.
      t.setName(THREAD_NAME + oldThreadName);
    	for (int i = 0; i < vector.size(); i++) {
    		try {
	        ref = (WeakReference)vector.elementAt(i);
	        listener = ref.get();
	        if (listener instanceof SessionListener) {
	          try {
	            ((SessionListener)listener).onSessionLocallyRemoved();
	          } catch (Exception e) {
							SecurityResourceAccessor.location.catching(e);
	          }
	        }      
        } catch (Exception y) {
  				SecurityResourceAccessor.location.catching(y);
  			}
      }
    } finally {
      t.setName(oldThreadName);
    }
  }

}
