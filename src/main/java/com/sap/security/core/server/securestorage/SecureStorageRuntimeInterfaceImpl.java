package com.sap.security.core.server.securestorage;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextImpl;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextImpl;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.rmi.RemoteException;

/**
 * The  implementation class for <code>SecureStorageRuntimeInterface</code>.
 */
public class SecureStorageRuntimeInterfaceImpl implements SecureStorageRuntimeInterface {

	/**
	 * The <code>ServiceContext</code> of the service.
	 */
	private ApplicationServiceContext _serviceContext;
	
	/**
	 * The <code>ConfigurationHandler</code> for the service.
	 */
	private ConfigurationHandler _secureStorageConfigurationHandler = null;

	/**
	 * Monitor shared with the client contexts: callers hold it while waiting, and the started
	 * context thread notifies it when ready.
	 */
	private Object _mySyncObject;

	static Class secureStorageRuntimeInterfaceImplClass;

	/**
	 * The location for log entries.
	 */
	private static final Location LOCATION =
		Location.getLocation(
			secureStorageRuntimeInterfaceImplClass == null
				? (secureStorageRuntimeInterfaceImplClass = classForName("com.sap.security.core.server.securestorage.SecureStorageRuntimeInterfaceImpl"))
				: secureStorageRuntimeInterfaceImplClass);
	
	/**
	 * The constructor initializing an instance of <class>SecureStorageRuntimeInterface</class>.
	 * 
	 * @param serviceContext the service context
	 * @throws RemoteException
	 */
	public SecureStorageRuntimeInterfaceImpl(ApplicationServiceContext serviceContext) throws RemoteException {
		
	   	// If getting the handler fails, the exception is only traced; the handler stays null and
	   	// the administrator and typed client contexts receive null.
	   	final String method = "SecureStorageRuntimeInterfaceImpl(ApplicationServiceContext applicationServiceContext";
	   	try {
	   		_mySyncObject = new Object();
	   		_serviceContext = serviceContext;
	   		_secureStorageConfigurationHandler = ((ServiceContext) serviceContext).getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
	   	} catch (ConfigurationException ce) {
			LOCATION.traceThrowableT(Severity.DEBUG, 
				method, 
				"An exception occurred when instantiate a ConfigurationHandler object. The exception was: ", 
				ce);
		}
    }

	/**
	 * The method that returns an instance of the interface <class>SecureStorageClientContext</class>.
	 * The context is started in its own thread; this method waits until it notifies the
	 * synchronization object.
	 * 
	 * @return an instance of <class>SecureStorageClientContext</class>.
	 */
	public RemoteSecureStorageClientContextInterface getSecureStorageClientContext()
	    throws RemoteException {
	    	
   	final String method = "getSecureStorageClientContext()";
	    // The monitor must be held before the thread starts; otherwise a notify sent before wait()
	    // would be lost and the caller would block forever.
	    synchronized (_mySyncObject) {	
	    	try {
	    		ConfigurationHandler configurationSystemHandler =
	    			((ServiceContext)_serviceContext).getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
	    			
	    	    RemoteSecureStorageClientContextImpl secureStorageClientContext =
	    	    	new RemoteSecureStorageClientContextImpl(configurationSystemHandler, _mySyncObject, _serviceContext);
	    	    ((ServiceContext)_serviceContext).getCoreContext().getThreadSystem().startThread(secureStorageClientContext, true);
	    		
	    	
	    		try {			
	    			// wait() has no timeout, so a context thread that never calls notify blocks
	    			// this caller, and every later caller, indefinitely.
	    			_mySyncObject.wait();
	    		} catch(InterruptedException ie) {
	    			LOCATION.traceThrowableT(Severity.DEBUG, 
	    				method, 
	    				"An exception occurred in internal processes. The exception was: ", 
	    				ie);
	    			Thread.currentThread().interrupt();
	    			throw new RemoteException("Interrupted while waiting for the client context.", ie);
	    		}
	    		// After an interrupt no context is returned; the caller gets a RemoteException.
	    		return secureStorageClientContext;
	    	} catch (ConfigurationException e) {
	    		// The ConfigurationException cause is dropped, so the RemoteException carries no
	    		// detail.
	    		throw new RemoteException();
	    	} 
	    }
	}

	/**
	 * The method that returns an instance of the interface <class>SecureStorageClientContext</class>
	 * for the proposed <code>callerClient</code>.
	 * The context is started in its own thread; this method waits until it notifies the
	 * synchronization object.
	 * 
	 * @param callerClient
	 * 		The proposed name for the caller client.
	 * @return an instance of <class>SecureStorageClientContext</class>.
	 */
	public RemoteSecureStorageClientContextInterface getSecureStorageClientContext(String callerClient)
	    throws RemoteException {
    	final String method = "getSecureStorageClientContext(String clientExt)";
    	
    	// Same handshake as the no-argument overload: holding the monitor before the thread starts
    	// keeps its notify from being missed.
    	synchronized (_mySyncObject) {	
    		try {
    			ConfigurationHandler configurationSystemHandler =
    				((ServiceContext)_serviceContext).getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
    			    	    
    			RemoteSecureStorageClientContextImpl secureStorageClientContext =
    				new RemoteSecureStorageClientContextImpl(callerClient, configurationSystemHandler, _mySyncObject, _serviceContext);
  	    		((ServiceContext)_serviceContext).getCoreContext().getThreadSystem().startThread(secureStorageClientContext, true);

    			try {			
    				_mySyncObject.wait();
    			} catch(InterruptedException ie) {
    			LOCATION.traceThrowableT(Severity.DEBUG, method, "An exception occurred in internal processes. The exception was: ", ie);
    			Thread.currentThread().interrupt();
    			throw new RemoteException("Interrupted while waiting for the client context.", ie);
    			}
    		    return secureStorageClientContext;
    		} catch (ConfigurationException e) {
    			throw new RemoteException();
    		}	    	
    	}
	}

    /**
     * Unlike the other overloads, this one does not wait for the thread and uses the shared
     * handler created in the constructor.
     */
    public RemoteSecureStorageClientContextInterface getSecureStorageClientContext(String callerClient, int callerClientType)
        throws RemoteException {
    	RemoteSecureStorageClientContextImpl remoteSecureStorageClientContext =
    		new RemoteSecureStorageClientContextImpl(callerClient, callerClientType, _secureStorageConfigurationHandler, _serviceContext);
	    ((ServiceContext)_serviceContext).getCoreContext().getThreadSystem().startThread(remoteSecureStorageClientContext, true);
	    return remoteSecureStorageClientContext;
    }    
    
    public RemoteSecureStorageAdministratorContextInterface getSecureStorageAdministratorContext() 
        throws RemoteException {
        // A new administrator context is created on every call and shares the handler from the
        // constructor, which may be null.
        return new RemoteSecureStorageAdministratorContextImpl(_secureStorageConfigurationHandler, _serviceContext);
    }
	/**
	 * 
	 * Use this function to register a listener
	 */
	public void registerManagementListener(ManagementListener listener) {}
	
	
	/**
	 * The class names passed here are this class's own, so a lookup failure is reported as an
	 * Error.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
