package com.sap.engine.services.keystore.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.EntriesReadCache;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.server.ServerKeyStoreSpi;

import java.util.HashSet;
import java.util.Set;

/**
 * DispatcherKeystore is a service that provides public methods
 * implementing CommunicationServiceFrame dispatcher interface.
 */
public class DispatcherKeyStore implements CommunicationServiceFrame {

  private CommunicationServiceContext serviceContext = null;
  private DispatcherContainerEventListener containerEventListener = null;
  
  // exception codes
  private final static String UNEXPECTED_SERVICE_NOT_STARTED = "unexpected_service_exception";
  private final static String UNEXPECTED_SERVICE_STOP_PROBLEM = "unexpected_service_stop_problem";

  public DispatcherKeyStore() {
  }

  /**
   * Creates the storage manager and keystore manager wrapper,
   * registers a ContainerEventListener providing the shell commands,
   * registers the keystore manager wrapper in the object registry
   * and installs the keystore provider.
   * @param serviceContext the context of the service
   * @throws ServiceException when errror eccurs
   */
  public void start(CommunicationServiceContext serviceContext) throws ServiceException {
    KeystoreResourceAccessor.getResourceAccessor();
    
    try {
      this.serviceContext = serviceContext;

      StorageManager storageManager = new StorageManager(serviceContext.getCoreContext().getConfigurationHandlerFactory(), false);
      KeystoreManagerWrapper keystoreManagerWrapperImpl = null;

      // attempt to register EntriesReadCache; the storage manager is used directly if it is not registered
      EntriesReadCache cache = new EntriesReadCache(storageManager);
      if (storageManager.registerCache(cache)) {
        keystoreManagerWrapperImpl = new DispatcherKeystoreManagerWrapperImpl(cache);
        KeystoreResourceAccessor.trace(300, "EntriesCache used");
      } else {
        keystoreManagerWrapperImpl = new DispatcherKeystoreManagerWrapperImpl(storageManager);
        KeystoreResourceAccessor.trace(400, "EntriesCache not used");
      }

      containerEventListener = new DispatcherContainerEventListener((new Commands(keystoreManagerWrapperImpl)).getAvailableCommands());
      int mask = 192;
      Set products = new HashSet(1);
      products.add("shell");
      serviceContext.getServiceState().registerContainerEventListener(mask, products, containerEventListener);

      serviceContext.getContainerContext().getObjectRegistry().registerInterface(keystoreManagerWrapperImpl);
      ServerKeyStoreSpi.setKeystoreManager(keystoreManagerWrapperImpl);
      KeyStoreProvider keyStoreProvider = KeyStoreProvider.getProvider();
      keyStoreProvider.put("KeyStore.EBSDKS", "com.sap.engine.services.keystore.server.ServerKeyStoreSpi");
      keyStoreProvider.install();

    } catch (Exception exc) {
      KeystoreResourceAccessor.log(600, exc, UNEXPECTED_SERVICE_NOT_STARTED);
      KeystoreResourceAccessor.traceThrowable(600, "Service not started", exc);

      //try to cleanup
      try {
        stop();
      } catch (Exception e) {
        KeystoreResourceAccessor.traceThrowable(600, "Stop() after failed start()", e);
      }

      throw new ServiceException(UNEXPECTED_SERVICE_NOT_STARTED, null, exc);
    }
  }

  /**
   * Unregisters the interface and the event listeners, stops the
   * container event listener and shuts down the keystore provider.
   * @throws ServiceRuntimeException if unregister process fails
   */
  public void stop() throws ServiceRuntimeException {
    try {
      serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
      serviceContext.getServiceState().unregisterContainerEventListener();
      serviceContext.getServiceState().unregisterServiceEventListener();

      containerEventListener.stop();

      KeyStoreProvider keyStoreProvider = KeyStoreProvider.getProvider();
      keyStoreProvider.shutdown();
    } catch (Exception exc) {
      KeystoreResourceAccessor.log(400, exc, UNEXPECTED_SERVICE_STOP_PROBLEM);
      KeystoreResourceAccessor.traceThrowable(400, UNEXPECTED_SERVICE_STOP_PROBLEM, null, exc);

      throw new ServiceRuntimeException(UNEXPECTED_SERVICE_STOP_PROBLEM, null, exc);
    }
  }

}
