/*
 * Starts and stops the keystore service on the dispatcher. start builds a storage-backed manager,
 * puts a read cache in front of it when the cache registers, wraps the result in one dispatcher
 * wrapper, and hands that wrapper to the object registry and the keystore SPI before installing
 * the security provider. The shell commands' container listener is registered in the same pass.
 * stop undoes these registrations, and start calls stop itself when any of its steps throws.
 */
package com.sap.engine.services.keystore.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.EntriesReadCache;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.server.ServerKeyStoreSpi;

import java.util.HashSet;
import java.util.Set;

public class DispatcherKeyStore implements CommunicationServiceFrame {

	private CommunicationServiceContext serviceContext = null;
    private DispatcherContainerEventListener containerEventListener = null;

    private static final String UNEXPECTED_SERVICE_NOT_STARTED = "unexpected_service_exception";
    private static final String UNEXPECTED_SERVICE_STOP_PROBLEM = "unexpected_service_stop_problem";

	public void start(CommunicationServiceContext serviceContext)
			throws ServiceException {
		// Obtained before the try block, ahead of every log and trace call this method makes.
		KeystoreResourceAccessor.getResourceAccessor();
		try {
			this.serviceContext = serviceContext;

			StorageManager storage = new StorageManager(((ServiceContext) serviceContext).getCoreContext().
					getConfigurationHandlerFactory(),false);
			AbstractKeystoreManager manager = storage;

		    EntriesReadCache asm = new EntriesReadCache(storage);
		    boolean bSuccess = storage.registerCache(asm);
		    // When registerCache returns true, the cache built over storage becomes the manager
		    // that every wrapper call goes through; otherwise calls go straight to storage.
		    if(bSuccess) {
		    	manager = asm;
		    	KeystoreResourceAccessor.trace(300, "EntriesCache used");
		    }
		    else {
		    	KeystoreResourceAccessor.trace(400, "EntriesCache not used");
		    }
		    
	        KeystoreManagerWrapper keystoreManagerWrapperImpl =
		        new DispatcherKeystoreManagerWrapperImpl(manager);
		    

	        // The listener receives the command array from Commands; the wrapper passed to
	        // Commands is only stored there and is not given to any of the commands it creates.
	        containerEventListener = new DispatcherContainerEventListener(new Commands(keystoreManagerWrapperImpl).
	        		getAvailableCommands());
	        //signaling container "ready" when "Shell" service will come up
	        int state = 0xC0;
	        Set stateSet = new HashSet(1);
	        stateSet.add("shell");
	        ((ServiceContext)serviceContext).getServiceState().registerContainerEventListener(state, stateSet, containerEventListener);

	        ((ServiceContainerContext)serviceContext.getContainerContext()).getObjectRegistry().
                registerInterface(keystoreManagerWrapperImpl); //Register Remote interface
	        
	        // The SPI gets the wrapper before the provider is installed, so the manager is already
	        // in place by the time the keystore type put just below is made available.
	        ServerKeyStoreSpi.setKeystoreManager(keystoreManagerWrapperImpl);
	        KeyStoreProvider ksp = KeyStoreProvider.getProvider();
	        ksp.put("KeyStore.EBSDKS", "com.sap.engine.services.keystore.server.ServerKeyStoreSpi");
	        ksp.install();
		}
		catch(Exception t1){
			KeystoreResourceAccessor.log(600, t1, UNEXPECTED_SERVICE_NOT_STARTED);
			KeystoreResourceAccessor.traceThrowable(600, "Service not started", t1);
			try {
				// Undoes whatever registrations succeeded; if stop itself throws, that error is
				// only traced, and the caller sees t1 as the cause of the ServiceException.
				stop();
			}
			catch(Exception t2) {
				KeystoreResourceAccessor.traceThrowable(600, "Stop() after failed start()", t2);
			}
			throw new ServiceException(UNEXPECTED_SERVICE_NOT_STARTED, null, t1);
		}
    }

    public void stop() throws ServiceRuntimeException {
		// Unregisters the remote interface, then the container listener, then the service
		// listener, stops the listener and shuts down the provider; the first exception skips the
		// remaining steps and is logged and rethrown as ServiceRuntimeException.
		try {
			((ServiceContainerContext)serviceContext.getContainerContext()).
				getObjectRegistry().unregisterInterface();
			((ServiceContext)serviceContext).getServiceState().unregisterContainerEventListener();
			((ServiceContext)serviceContext).getServiceState().unregisterServiceEventListener();
			containerEventListener.stop();
			KeyStoreProvider ksp = KeyStoreProvider.getProvider();
			ksp.shutdown();
		}
		catch(Exception t1){
			KeystoreResourceAccessor.log(400, t1, UNEXPECTED_SERVICE_STOP_PROBLEM);
			KeystoreResourceAccessor.traceThrowable(400, UNEXPECTED_SERVICE_STOP_PROBLEM, null, t1);
			throw new ServiceRuntimeException(UNEXPECTED_SERVICE_STOP_PROBLEM, null, t1);
		}
	}
}
