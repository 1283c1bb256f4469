package com.sap.engine.services.connector.jca15;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca.ConnectorPrivilegedAction;
import com.sap.engine.services.connector.jca.TimerAction;
import com.sap.engine.services.connector.jca15.work.WorkManagerImpl;
import com.sap.tc.logging.SimpleLogger;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.Timer;

import javax.resource.spi.BootstrapContext;
import javax.resource.spi.UnavailableException;
import javax.resource.spi.XATerminator;
import javax.resource.spi.work.WorkManager;
import javax.transaction.SystemException;

/**
 * Hands the resource adapter a work manager, access to the transaction service's XA terminator and
 * timers. Every timer it creates is tracked so that close() can cancel it. Once closed, the
 * accessors throw IllegalStateException.
 */
public class BootstrapContextImpl implements BootstrapContext {

  /**
   * Singleton instance of the <code>WorkManager</code>.
   */
  private WorkManagerImpl workManagerImpl = null;
  
  /** 
   * Thread system
   */
  private ThreadSystem threadSystem;

  /**
   * Points to List that contains references of all not-canceld timers created
   * via createTimer() method.
   */
  private ArrayList createdTimers;

  /**
   * When true indicates that resource adapter is stopped and there is no sense
   * to process.
   * Set while holding the createdTimers lock.
   */
  private boolean isClosed = false;

  /*####################################################################
   * Constructors                                                      #
   *####################################################################*/

  /**
   *
   * Instantiates <code>BootstrapContext</code>.
   *                          
   * @param maxThreadCount  maximum active thread count of
   *                        created <code>WorkManager</code>.
   *                           
   */
  public BootstrapContextImpl(int maxThreadCount, String resourceAdapterName) {
  	
    ConnectorResourceAccessor.location.debugT("BootstrapContextImpl.BootstrapContextImpl(): " +
      "Starting initialization");
    
    // instantiate singleton WorkManager instance
    workManagerImpl = new WorkManagerImpl(maxThreadCount, resourceAdapterName);
    threadSystem = ConnectorServiceFrame.threadSystem;
    // List for remembering created timers
    createdTimers = new ArrayList();

    ConnectorResourceAccessor.location.debugT("BootstrapContextImpl.BootstrapContextImpl(): " +
      "End of initialization");
  }


  /*####################################################################
   * Public methods                                                    #
   *####################################################################*/

  /**
   * Returns singleton and thread-safe instance of the <code>WorkManager</code>.
   *                    
   * @return workManagerImpl  the <code>WorkManager</code>.
   * @throws IllegalStateException if this context is already closed
   * 
   */
  public WorkManager getWorkManager() {
    
  	checkIfClosed();
  	return workManagerImpl;
  }
  

  /**
   * Returns the <code>XATerminator</code> of the Transaction Service.
   *                    
   * @return the <code>XATerminator</code>.
   * @throws IllegalStateException if this context is already closed or no
   *         transaction service is available
   * 
   */
  public XATerminator getXATerminator() {
  	
  	checkIfClosed();
  	
  	try {
      TransactionManagerExtension tm = ConnectorServiceFrame.transactionManager;
      // A null manager means no transaction service is present, which is reported the same way as
      // a failing one.
      if (null == tm) {
      	throw new IllegalStateException("XA Terminator is not available because "
      		+ "there is no transaction service available.");
      }
      
      return tm.getXATerminator();
  	}
  	catch (SystemException exc) {
  		throw new IllegalStateException("XA Terminator is not available. Probably "
  			+ "the transaction service is not started.", exc);
  	}
  }


  /**
   * Create a timer for use by the resource adapter.
   * If the context gets closed meanwhile, the created timer is cancelled
   * immediately.
   *                   
   * @return Timer  the  <code>Timer</code>
   * @throws UnavailableException - indicates that Timer cannot be created
   * 
   */
  public Timer createTimer() throws UnavailableException {
  	
  	checkIfClosed();
    
    ConnectorPrivilegedAction action = new ConnectorPrivilegedAction(new TimerAction());
  	Timer timer = null;
  	
  	try {
  		// Runs with this code's own privileges, so timer creation does not depend on the
  		// permissions of the resource adapter code on the stack.
  		timer = (Timer)AccessController.doPrivileged(action);
  	}
  	catch (PrivilegedActionException paExc) {
  		UnavailableException uaExc = new UnavailableException("Cannot create timer.", paExc);
  		SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, uaExc,
  			"ASJ.conn.000137", "BootstrapContextImpl.createTimer()", new Object[0]);
  		throw uaExc;
  	}
  	
    if (ConnectorResourceAccessor.location.beDebug()) {
    	// A null thread context means the caller is on a system thread. That thread gets the full
    	// stack in the debug output so the creating call path can be traced.
    	if (threadSystem.getThreadContext() == null) {
    		ConnectorResourceAccessor.location.debugT("BootstrapContextImpl.createTimer(), "
    			+ "created Timer: " + timer + " within a system thread. Full stacktrace: " + Log.getStackTrace());
    	}
    	else {
    		ConnectorResourceAccessor.location.debugT("BootstrapContextImpl.createTimer(), "
    			+ "created Timer: " + timer + " within an application thread.");	
    	} 
    }
    
    // The closed check and the add must happen under the same lock close() uses. Otherwise a timer
    // created during close() could escape cancellation and keep running after the adapter stops.
    synchronized(createdTimers) {
    	// The context was closed while the timer was being created, so the timer is cancelled at
    	// once and still returned to the caller.
    	if (isClosed) {
    		timer.cancel();
    	
          if (ConnectorResourceAccessor.location.beDebug()) {
    	    ConnectorResourceAccessor.location.debugT("BootstrapContextImpl.createTimer(), " +
    		  "created Timer: " + timer + " was cancelled.");
    	  }		
    	}
    	else {
    	  createdTimers.add(timer);
    	}
    }
    
    return timer;
  }


  /*####################################################################
   * Implementation of special internal methods                        #
   *####################################################################*/

  /**
   * Cancels all timers created via createTimer() and marks this context
   * as closed.
   */
  public void close() {
  	
  	// Sets isClosed inside this lock after cancelling every timer. A concurrent createTimer() then
  	// either adds before the loop runs or sees the flag and cancels its own timer.
  	synchronized(createdTimers) {
  		for ( int i = 0 ; i < createdTimers.size() ; i++ ) {
  			Timer timer = (Timer)createdTimers.get(i);
  			timer.cancel();	
  		
            if (ConnectorResourceAccessor.location.beDebug()) {
    	      ConnectorResourceAccessor.location.debugT("BootstrapContextImpl.close(), " +
    		    "created Timer: " + timer + " was cancelled.");
    	    }
  		}
  		
  		// Once closed, the list is only touched by later close() calls, which find it empty and do
  		// nothing.
  		createdTimers.clear();
  		isClosed = true;
  	}
  }


  /*####################################################################
   * Private methods                                                   #
   *####################################################################*/
  
  private void checkIfClosed() throws IllegalStateException {
  	// The flag is read without the createdTimers lock, so a call racing with close() can still
  	// pass this check. createTimer() covers that window with its locked re-check.
  	if (isClosed) {
  		IllegalStateException isExc = new IllegalStateException(
  			"Resource adapter already stopped.");
  		SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location,
			isExc, "ASJ.conn.000138", "BootstrapContextImpl.checkIfClosed(), isClosed: true.", new Object[0]);
  		throw isExc;
  	}	
  }

}
