package com.sap.engine.services.appclient.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.engine.services.appclient.exceptions.BaseRemoteException;
import com.sap.engine.services.appclient.exceptions.BaseRuntimeException;
import com.sap.engine.services.appclient.server.jsr77.impl.AppClientLazyMBeanProvider;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Specification of the lifecycle (contract) between the service-frames and 
 * the service-container.
 * 
 * Also serves as common initialization point of the AppClient container. Most of the 
 * lifecycle calls, made by the service are dispatched down to the {@link ApplicationClientContainer}.
 * The container is registered at deploy, which returns the {@link DeployCommunicator}.
 *
 */
public class ApplicationClientFrame implements ApplicationServiceFrame
    , ContainerEventListener {
    
    private static final Location LOCATION = Location.getLocation(ApplicationClientFrame.class);

    /**
     * Event mask handed to registerContainerEventListener along with the service names below; its
     * value is passed through unchanged.
     */
    private static final int mask = 192;
    
    /**
     * Communicator returned by deploy when the container is registered
     */
    private DeployCommunicator communicator;
    private ApplicationServiceContext serviceContext;
    
    /**
     * This variable gives reference to the application container
     * This reference can be reached (explicitly) from other services
     */
    private ApplicationClientContainer appContainer;
    
    /**
     * Reference to the client runtime - can be registered during frame's start() method
     */
    private AppclientRuntimeImpl appRuntime = null;

    /**
     * Context is used for registering the interface of the client runtime
     */
    private ObjectRegistry clientContext;
        
    /**
     * Service we need to access deploy functionality, used to register and
     * unregister this container
     */
    private ContainerManagement deployService;
    
    private AppClientLazyMBeanProvider appClientLazyMBeanProvider;
    
    /**
     * The engine calls this method during the startup, passing 
     * the service context. 
     * 
     * @see com.sap.engine.frame.ApplicationServiceFrame#start(com.sap.engine.frame.ApplicationServiceContext)
     */
    public void start(ApplicationServiceContext sc) throws ServiceException
    {
        try {
            serviceContext = sc;
            // The container is created before the runtime because the runtime constructor takes
            // it, and the runtime is then linked back into the container.
            appContainer = new ApplicationClientContainer(this);
            appContainer.setLoadContext(sc.getCoreContext().getLoadContext());
            clientContext = sc.getContainerContext().getObjectRegistry();
            try {
                appRuntime = new AppclientRuntimeImpl(appContainer);
                appContainer.setRuntimeImpl(appRuntime);            
                Set<String> names = new HashSet<String>(7);
                // For obtaining the deploy
                names.add("container");
                names.add("deploy");
                // For obtaining jmx
                names.add("jmx");
                // For obtaining basicadmin
                names.add("basicadmin");
                
                // The listener is registered before the runtime interface is published, so
                // callbacks such as interfaceAvailable("container") may already arrive from inside
                // this method.
                sc.getServiceState().registerContainerEventListener(mask, names, this);
                clientContext.registerInterface(appRuntime);
            } catch (RemoteException e) {
                ServiceException se = new ServiceException("Error while initializing \"Application Client Container\".", e);
                LOCATION.logT(500, AppClientResourceAccessor.CATEGORY_SYS_SERVER, "Can not create application client runtime object");
                throw se;
            }
        } catch (Exception t) {
            BaseRuntimeException bre = new BaseRuntimeException("appclient_0300", "application client container", t);
            throw bre;
        }
    }
    
    /**
     * Called during the stop of the service, in this case the service notify its context 
     * to unregister the classes that the service has registered
     * @throws ServiceRuntimeException
     * 
     * @see com.sap.engine.frame.ApplicationServiceFrame#stop()
     */
    public void stop() throws ServiceRuntimeException {
        // Unregister JMX stuff
        AppClientLazyMBeanProvider myLazyMBeanProvider = appClientLazyMBeanProvider;
        if(myLazyMBeanProvider != null) {            
            myLazyMBeanProvider.unregister();            
        }
        appContainer = null;        
        // deployService is set only in interfaceAvailable("container"); if that never ran, there
        // is no container to unregister.
        clientContext.unregisterInterface();
        if (deployService != null) {
            deployService.unregisterContainer("appclient");
        }
        appClientLazyMBeanProvider = null;
    }

    /**
     * @return The service container
     * 
     * @see com.sap.engine.frame.ServiceFrame#getContainerInterface()
     */
    public ContainerInterface getContainerInterface() {
        return appContainer;
    }

    /**
     * Currently no properties to be changed
     * @see com.sap.engine.frame.ApplicationServiceFrame#changeProperties(java.util.Properties)
     */
    public boolean changeProperties(Properties properties) {
        return true;
    }

    /**
     * @see com.sap.engine.frame.container.event.ContainerEventListener#containerStarted()
     */
    public void containerStarted() {
    }

    /**
     * @see com.sap.engine.frame.container.event.ContainerEventListener#beginContainerStop()
     */
    public void beginContainerStop() {
    }

    /**
     * @see com.sap.engine.frame.container.event.ContainerEventListener#interfaceNotAvailable(String)
     */
    public void interfaceNotAvailable(String interfaceName) {
    	if(appClientLazyMBeanProvider != null) {
    		// The container's reference is cleared before unregistering, so the container stops
    		// using the provider before its MBeans are removed.
    		appContainer.setLazyMBeanProvider(null);
    		appClientLazyMBeanProvider.unregister();
    	}
    }
    
    /**
     * Called by the engine when a service is started
     * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceStarted(String, Object)
     */
    public void serviceStarted(String serviceName, Object serviceInterface) {
    	if("jmx".equals(serviceName)) {
        	// A fresh provider is created every time jmx starts; the older one was dropped when
        	// jmx stopped.
        	appClientLazyMBeanProvider = new AppClientLazyMBeanProvider();
        	appContainer.setLazyMBeanProvider(appClientLazyMBeanProvider);
            appClientLazyMBeanProvider.register(appContainer);
        }
    }

    /**
     * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceNotStarted(String)
     */
    public void serviceNotStarted(String serviceName) {
    }

    /**
     * Sets the properties of the service frame. 
     * Currently nothing to be set - the method always returns <code>false</code>
     * @see com.sap.engine.frame.ApplicationServiceFrame#setServiceProperty(String, String)
     */
    public boolean setServiceProperty(String key, String value) {
        return false;
    }

    /**
     * Currently nothing is done by this method
     * @see com.sap.engine.frame.ApplicationServiceFrame#markForShutdown(long)
     */
    public void markForShutdown(long timeout) {
    }

    /**
     * Currently nothing is done by this method
     * @see com.sap.engine.frame.container.event.ContainerEventListener#beginServiceStop(String)
     */
    public void beginServiceStop(String serviceName) {
    }

    /**
     * Called by the engine when a service is stopped
     * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceStopped(String)
     */
    public void serviceStopped(String serviceName) {
        if("jmx".equals(serviceName)) {
            // When jmx stops only the references are dropped, and no unregister is attempted.
            appClientLazyMBeanProvider = null;
            appContainer.setLazyMBeanProvider(null);
        } else if("basicadmin".equals(serviceName)) {
            // When basicadmin stops the MBeans are unregistered, but the provider field is kept,
            // so stop() will call unregister on it again.
            appContainer.setLazyMBeanProvider(null);
            if(appClientLazyMBeanProvider != null) {
                appClientLazyMBeanProvider.unregister();
            }
        }
    }

    /**
     * Being called by the container, when a services that the container publishes has registered
     * @see com.sap.engine.frame.container.event.ContainerEventListener#interfaceAvailable(java.lang.String, java.lang.Object)
     */
    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
        if ("container".equals(interfaceName)) {
            // The deploy interface is fetched from the registry by name instead of using the
            // interfaceImpl argument.
            deployService = (ContainerManagement) clientContext.getProvidedInterface("container");
            // Registration must happen first, since the communicator it returns drives migration
            // and the application start below.
            communicator = deployService.registerContainer("appclient", appContainer);
            
            try {
                // A migration failure is only traced, so the container still registers and starts
                // its applications.
                initializeMigration(communicator);
            } catch (ServiceException se) {
                LOCATION.traceThrowableT(500, "Problem during migration.", se);
            }
            
            try {
                // If starting the applications fails, the error is logged and the communicator is
                // still handed to the container.
                communicator.startMyApplications(communicator.getMyApplications());
            } catch (RemoteException rex) {
                BaseRemoteException bre = new BaseRemoteException("appclient_0407", rex);
                if (LOCATION.beLogged(500)) {
                  LOCATION.traceThrowableT(500, null, bre);
                }
            }
            appContainer.setDeployCommunicator(communicator);
            appRuntime.setAppClientContainer(appContainer);
        }
    }

    /**
     * 
     * @param serviceProperties 
     * @return <code>false</code>
     * @see com.sap.engine.frame.ApplicationServiceFrame#setServiceProperties(Properties)
     */
    public boolean setServiceProperties(Properties serviceProperties) {
        return false;
    }

    /**
     * Migration related stuff 
     * 
     * @param deployCommunicator
     * @throws ServiceException
     */
    private void initializeMigration(DeployCommunicator deployCommunicator) throws ServiceException {
        PersistentContainer pc = serviceContext.getServiceState().getPersistentContainer();
        int migrationLevel = pc.getMigrationVersion();

        // Only migration version 1 is current; a higher version is refused, and a lower one needs
        // migration.
        if (migrationLevel > 1) {
            throw new ServiceException("Up-wards compatibility of components is not supported");
        } else if (migrationLevel < 1) {
            if (isMigrating()) {
                try {
                    deployCommunicator.setMigrator(new AppClientMigrator(serviceContext, deployCommunicator));
                } catch (CMigrationException cme) {
                    throw new ServiceException(cme);
                }
            } else {
                // Below version 1 and without safe/convert mode, data stays unmigrated and only a
                // warning is logged.
                LOCATION.logT(300, AppClientResourceAccessor.CATEGORY_SYS_SERVER, "Migration not performed for component AppClient! Please run the engine in Safe/Convert mode.");
            }
        }
    }

    /**
     * @return <code>true</code> if the engine migrates (safe mode with convert action)
     */
    private boolean isMigrating() {
        CoreMonitor cm = serviceContext.getCoreContext().getCoreMonitor();
        // Runtime mode 1 with runtime action 1 is treated as safe mode running the convert action.
        if (cm.getRuntimeMode() == 1 && cm.getRuntimeAction() == 1) {
            return true;
        }
        return false;
    }

    
    
    /**
     * @return the service context passed at start
     */
    public ApplicationServiceContext getServiceContext() {
        return serviceContext;
    }
}
