/*
 * Clears the EOIO context held in thread-local memory when a transaction ends. On commit this
 * happens only when txSyncCallback is true; on rollback it always happens. beforeCompletion does
 * nothing.
 */
package com.sap.engine.messaging.impl.core;

import com.sap.engine.messaging.impl.util.TheadLocalContainer;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.tx.TxOperation;

public class ReleaseEOIOLockOperation implements TxOperation 
{
  public static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/ReleaseEOIOLockOperation.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);
  

  public ReleaseEOIOLockOperation() 
  {
	  final String SIGNATURE = "ReleaseEOIOLockOperation()";
	  
	 TRACE.entering(SIGNATURE);

	 TRACE.exiting(SIGNATURE);
  }

  //called at the end of a tx
  public void commit(boolean txSyncCallback) 
  {
	  final String SIGNATURE = "commit(boolean)";
	  
	  TRACE.entering(SIGNATURE, new Boolean(txSyncCallback));
    
    // A commit with txSyncCallback false leaves the thread-local context in place.
    if (txSyncCallback) 	//tx commits
    {
    	releaseEOIOLock();
    }
    
    TRACE.exiting(SIGNATURE);
     
  }

  public void rollback() 
  {
	  // Rollback clears the context unconditionally.
	  releaseEOIOLock();
  }

  public void beforeCompletion() 
  {
  }
  

  //--------------------------- privates ----------------------

  private void releaseEOIOLock() 
  {
	  final String SIGNATURE = "releaseEOIOLock()";
	  
	  TRACE.entering(SIGNATURE);

	  String lockName = TheadLocalContainer.getThreadLocalEOIOContext();
	
	  // A null name means no context is stored for this thread, so there is nothing to clear.
	  if (lockName != null) 
	  {
		  TRACE.debugT(SIGNATURE, "Clearing EOIO context from thread local memory: {0} ",
					   lockName);
	      
	      TheadLocalContainer.clearThreadLocalEOIOContext();
	  }
	  
	  TRACE.exiting(SIGNATURE);
  }
}
