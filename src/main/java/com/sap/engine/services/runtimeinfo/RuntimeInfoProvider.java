/*
 * Collects per-thread runtime data (security session number, user, transaction, application and
 * component names, DSR data, core version) for the engine's runtime properties and logging
 * records. getProperty answers one numbered property at a time, and reInitProperties fills a whole
 * IRPRecord at once. The constructor takes the thread system and core monitor from the service
 * context. Container events set and clear the execution context, and setSessionIDProvider installs
 * an optional session source that reInitProperties prefers. Both entry points keep per-thread
 * guards, so a nested call on the same thread gets null or an unchanged record instead of
 * recursing.
 */
package com.sap.engine.services.runtimeinfo;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.RuntimeProperties;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.jdsr.shared.DsrIInfoProvider;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.tc.logging.interfaces.IRPPublisher;
import com.sap.tc.logging.interfaces.IRPRecord;

import java.util.Hashtable;
import java.util.Properties;

import javax.transaction.Transaction;

public class RuntimeInfoProvider extends RuntimeProperties implements ContainerEventListener, IRPPublisher,ManagementInterface{
  private ApplicationServiceContext serviceContext = null;
  private ThreadSystem threadSystem=null;
  private CoreMonitor coreMonitor=null;
  private ComponentExecutionContext executionContext=null;
  
  /**
   * -1 means the security context object id has not been looked up yet; both entry points resolve
   * it lazily and store it here.
   */
  private int scoID=-1;

  private static final String SECURITY = "security";

  private ConcurrentHashMapIntObject cachedValues=null;
  
  /**
   * Holds a non-null marker on a thread while reInitProperties runs there, so nested calls on that
   * thread are detected.
   */
  private ThreadLocal reinitRecurrsionGuard=null;
  private RISessionIDProvider provider;
  /**
   * Guards reads and writes of provider, which setSessionIDProvider and reInitProperties may touch
   * from different threads.
   */
  private Object providerLock = new Object();
  /**
   * Per-thread Hashtable whose keys are the property numbers currently being computed on that
   * thread.
   */
  private ThreadLocal propsRecurrsionGuard=null;
  private boolean firstPropertyRetrieval=false;
  

  /**
   * The context must also be a ServiceContext; otherwise the casts below throw ClassCastException.
   */
  public RuntimeInfoProvider(ApplicationServiceContext serviceContext) {

    this.serviceContext = serviceContext;
    threadSystem=((ServiceContext)serviceContext).getCoreContext().getThreadSystem();
    coreMonitor=((ServiceContext)serviceContext).getCoreContext().getCoreMonitor();
    cachedValues= new ConcurrentHashMapIntObject();
    reinitRecurrsionGuard = new ThreadLocal();
    
    propsRecurrsionGuard = new ThreadLocal();
  }

  /**
   * Returns the value for property numbers 1 to 10, or null when it is unavailable, fails, or is
   * already being computed on this thread.
   */
  protected String getProperty(int property) {
    ThreadContext threadContext=null;
    SecurityContextObject sco=null;
    SecuritySession session=null;
    String value=null;
    

    // While the lookup still yields a negative id, it is repeated on every call, and cases 1 and 2
    // return null.
    if( scoID < 0 ) {
      scoID = threadSystem.getContextObjectId(SECURITY);
    }
    // per-thread flags guarding against recursive retrieval of the same property
    Hashtable recurrsionFlags = (Hashtable)propsRecurrsionGuard.get();
    Integer intObject = new Integer(property);
    boolean firstPropertyRetrieval = false;
    // The first call on a thread creates the table and marks this frame as outermost. In finally,
    // the outermost frame clears the whole ThreadLocal, while nested frames remove only their own
    // key.
    if (recurrsionFlags== null) {
      recurrsionFlags = new Hashtable(3);
      propsRecurrsionGuard.set(recurrsionFlags);
      firstPropertyRetrieval = true;
    } else {
      // Re-entry for the same number returns null. For example, getProperty(2) reached again
      // inside getProperty(2) yields null, but getProperty(1) nested inside it still runs.
      if (recurrsionFlags.get(intObject) != null) {
        return null;
      }
      firstPropertyRetrieval = false;
    }
    recurrsionFlags.put(intObject, new Object());
    try{
    	switch(property){
    		case 1: // session id
          threadContext=threadSystem.getThreadContext();
    			if (threadContext!=null && scoID >= 0 ){
    				sco=((SecurityContextObject)threadContext.getContextObject(scoID));
    				// No session is read while authentication is pending, so the value stays null.
    				if (sco!=null && 	!sco.isAuthenticationPending()) {
    					session=sco.getSession();
        	   	if (session!=null){
        				value=String.valueOf(session.getSessionNumber());
        	    }
            }
    			}
    			break;
   			case 2: // user
   			  threadContext=threadSystem.getThreadContext();
    			if (threadContext!=null && scoID >= 0 ){
    				sco=((SecurityContextObject)threadContext.getContextObject(scoID));
    				if (sco!=null && !sco.isAuthenticationPending()) {
    					session=sco.getSession();
        	  	if (session!=null){
        				// A null principal would throw here; the catch below turns that into a
        				// null result.
        				value=session.getPrincipal().getName();
        	     }
            }
    			}    			
    			break;
   			case 3: // transaction
   			 threadContext=threadSystem.getThreadContext();
   				// The thread context is only checked for presence. The data comes from
   				// executionContext, which stays null until the "appcontext" interface becomes
   				// available.
   				if (threadContext!=null && executionContext!=null){
   					Transaction t=executionContext.getTransaction();
   					if (t!=null){
   						value = t.toString();
   					}
   				}   			
    			 break;
   			case 4: // application
   				threadContext=threadSystem.getThreadContext();
   				if (threadContext!=null&&executionContext!=null){
   				   value = executionContext.getApplicationName();
   				}
      			break;
   			case 5: // component name
   				threadContext=threadSystem.getThreadContext();
       			if (threadContext!=null&&executionContext!=null){
       				value=executionContext.getComponentName();
       			}
      			break;
   			case 6: { // DSR component name
   				// The DSR cases 6, 8 and 9 depend on a provider being registered in DsrRegistry;
   				// without one they return null.
   				DsrIInfoProvider provider = DsrRegistry.getDsrInfoProvider();
   				if (provider != null) {
   					value= provider.getComponentName();
   				}
   				break;
          }
   			case 7: { // DSR previous component name
   				DsrIPassport passport = getDsrPassport();
					if (passport!=null){
						value= passport.getPrevCompName();
					}
					break;
  			}
   			case 8: { // DSR transaction id
   				DsrIInfoProvider provider = DsrRegistry.getDsrInfoProvider();
   				if (provider != null) {
   					value= provider.getDSRTransactionID();
   				}
   				break;
          }
   			case 9: { // DSR user
   				DsrIInfoProvider provider = DsrRegistry.getDsrInfoProvider();
   				if (provider != null) {
   					value= provider.getUserID();
   				}
   				break;
            }
   			case 10: // core version
   					// The core version does not depend on the calling thread, so no thread context
   					// check is made.
   					value=coreMonitor.getCoreVersion();
   					break;
   		}
    }catch(Exception exc){
    	// Any failure is printed and reported as null; the finally block still releases the
    	// recursion flag.
    	exc.printStackTrace();
			value=null;
		} finally {
  		if (firstPropertyRetrieval) {
  			propsRecurrsionGuard.set(null);
  		} else {
  			recurrsionFlags.remove(intObject);
  		}
    }
		return value;
  }

  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    // Stores the "appcontext" implementation, which cases 3 to 5 and reInitProperties read.
    if (interfaceName.equals("appcontext")){
    	    this.executionContext=(ComponentExecutionContext)interfaceImpl;    
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
  	// Removing "appcontext" makes the transaction, application and component lookups return null
  	// again.
  	if (interfaceName.equals("appcontext")){
	    this.executionContext=null;    
    }
  }

  public void markForShutdown(long timeout) {
  }

  /**
   * Property changes are never accepted.
   */
  public boolean setServiceProperty(String key, String value) {
    return false;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return false;
  }

  /**
   * Refills the given record in place and returns it. A nested call on the same thread returns the
   * record untouched. Every setter runs, so any value not found is written as null.
   */
  public IRPRecord reInitProperties(IRPRecord runtimeProperties) {
  	Object recurrsionFlag = reinitRecurrsionGuard.get();
  	if (recurrsionFlag == null) {
  		reinitRecurrsionGuard.set(new Object());
  		try {
  	    ThreadContext threadContext = threadSystem.getThreadContext();
  	    SecurityContextObject sco = null;

  	    if (threadContext != null) {
  	      if (scoID < 0) {
  	        scoID = threadSystem.getContextObjectId(SECURITY);
  	      }

  	      // The context object is fetched only for a positive id.
  	      if (scoID > 0) {
  	       sco = (SecurityContextObject) threadContext.getContextObject(scoID);
  	      }
  	    }
  		 DsrIInfoProvider dsrInfoProvider=DsrRegistry.getDsrInfoProvider();
  		  
  	    String session = null;
  	    String user = null;
  	    String application = null;
  	    String transaction = null;
  	    String dsrUser = null;
  	    String dsrComponent = null;
  	    String dsrTransaction = null;
  	    boolean processRecords = false;
  		  try {
  		  	synchronized (providerLock) {
  		  	// A provider reporting data supplies both session and user and overrides the security
  		  	// session. Only when it is absent or empty are the two values taken from the thread's
  		  	// authenticated security session.
  		  	if (provider != null  && provider.hasData()) {
  		  		processRecords = true;
            session = provider.getSessionID();
  		  		user = provider.getUser();
  		  	}
  		  	}
  		  	if (!processRecords) {
  		  		if (sco != null && !sco.isAuthenticationPending()) {
  	  		    SecuritySession secSession = sco.getSession();
  	  		    if (secSession != null) {
  	  		      session = String.valueOf(secSession.getSessionNumber());
  	  		      user = secSession.getPrincipal().getName();
  	  		    }
  	        }
            
  		  	}
  		      
	        // Application and transaction need both an execution context and a thread context.
	        if (executionContext != null && threadContext != null) {
	          application = executionContext.getApplicationName();
	          Transaction t = executionContext.getTransaction();
	          if (t != null) {
	            transaction = t.toString();
	          }
	      }
	        if (dsrInfoProvider!=null){
	  				dsrUser=dsrInfoProvider.getUserID();
	  				dsrComponent=dsrInfoProvider.getComponentName();
	  				dsrTransaction=dsrInfoProvider.getDSRTransactionID();
	  	    }

       } catch (Exception exc) {        
        // A failure partway through keeps the values gathered so far; the setters below still run,
        // with null for the rest.
        exc.printStackTrace();
      }

      runtimeProperties.setApplication(application);
      runtimeProperties.setDsrComponent(dsrComponent);
      runtimeProperties.setDsrTransaction(dsrTransaction);
      runtimeProperties.setDsrUser(dsrUser);
      runtimeProperties.setSession(session);
      runtimeProperties.setTransaction(transaction);
      runtimeProperties.setUser(user);
  		} finally {
  		  // Runs even if a setter throws, so later calls on this thread are not blocked.
  		  reinitRecurrsionGuard.set(null);
      }
    }
    
    return runtimeProperties;
  }
  
  /**
   * Returns null when no passport provider is registered.
   */
  private DsrIPassport getDsrPassport(){
  	DsrIPassportProvider passportProvider=DsrRegistry.getDsrPassportProvider();
		if (passportProvider!=null){
			return passportProvider.getDSRPassport();
		}
		return null;
  }

  /**
   * Listeners are not stored.
   */
  public void registerManagementListener(ManagementListener managementListener) {

	}

  /**
   * Passing null removes the provider, and reInitProperties falls back to the security session.
   */
  public void setSessionIDProvider(RISessionIDProvider provider) {
	  synchronized(providerLock) {
	    this.provider = provider;	    
	  }
  }

}
