package com.sap.engine.messaging.impl.util;

/**
 * This class serves as a container for all thread-local variables that get used by the AB-XI
 * framework and applications. 
 *
 */
public class TheadLocalContainer 
{
  private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/TheadLocalContainer.java#1 $";
  private final static Trace TRACE = new Trace( VERSION_ID );
  
  /**
   * Each thread sees its own value, null until set on that thread.
   */
  private static ThreadLocal<String> theadLocalEOIOContext = new ThreadLocal<String>();
  
  /**
   * The controller of the EOIO messages handled together on this thread; null until set.
   */
  private static ThreadLocal<com.sap.engine.messaging.impl.core.MultiEOIOMessageController> threadLocalEOIOMessageController =
    new ThreadLocal<com.sap.engine.messaging.impl.core.MultiEOIOMessageController>();
  
  /**
   * Raw, public and non-final; anything may be stored, and callers must cast the result.
   */
  public static ThreadLocal THREAD_LOCAL_PERFORMANCE_START_TIME = new ThreadLocal(),
                            THREAD_LOCAL_PERFORMANCE_SYNC_STOP_KEY = new ThreadLocal();
  

  /**
   * Returns the thread-local EOIO context identifier.
   * @return the current EOIO context identifier.
   */
  public static String getThreadLocalEOIOContext() 
  {
    final String SIGNATURE = "getThreadLocalEOIOContext()";
    
	TRACE.entering( SIGNATURE );
	
    String eoioCtx = theadLocalEOIOContext.get();
    
    TRACE.exiting( SIGNATURE, eoioCtx );
    
	return eoioCtx;
  }
  
  
  /**
   * Sets the thread-local EOIO context identifier.
   * @param pContext - the new value of this thread-local variable.
   */
  public static void setThreadLocalEOIOContext( String pContext )
  {
    final String SIGNATURE = "setThreadLocalEOIOContext(String)";
    
	TRACE.entering( SIGNATURE, pContext );
	
    theadLocalEOIOContext.set( pContext );
    
    TRACE.exiting( SIGNATURE );
  }
  
  
  /**
   * Clear the thread-local EOIO context identifier.
   */
  public static void clearThreadLocalEOIOContext()
  {
    final String SIGNATURE = "clearThreadLocalEOIOContext()";
    
	TRACE.entering( SIGNATURE );
	
    // Sets null instead of remove, so the thread keeps a map entry; get still returns null
    // afterwards.
    theadLocalEOIOContext.set( null );
    
    TRACE.exiting( SIGNATURE );
  }

  /**
   * Returns the thread-local controller of EOIO messages handled together.
   */
  public static com.sap.engine.messaging.impl.core.MultiEOIOMessageController getThreadLocalEOIOMessageController()
  {
    return threadLocalEOIOMessageController.get();
  }

  /**
   * Sets the thread-local controller of EOIO messages handled together.
   */
  public static void setThreadLocalEOIOMessageController( com.sap.engine.messaging.impl.core.MultiEOIOMessageController pController )
  {
    threadLocalEOIOMessageController.set( pController );
  }

  /**
   * Clears the thread-local controller of EOIO messages handled together.
   */
  public static void clearThreadLocalEOIOMessageController()
  {
    threadLocalEOIOMessageController.remove();
  }
  
  private TheadLocalContainer()
  {
  }

}
