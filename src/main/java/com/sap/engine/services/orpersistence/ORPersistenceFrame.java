package com.sap.engine.services.orpersistence;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.orpersistence.container.ORPersistenceObjectFactory;
import com.sap.engine.services.orpersistence.container.deploy.impl.PersistenceContainer;
import com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean;
import com.sap.engine.services.orpersistence.itsam.ORPersistenceMBeanFactory;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitor;
import com.sap.engine.services.servlets_jsp.webcontainer_api.IWebContainerProvider;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.lang.instrument.Instrumentation;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * The ORPersistence Service main frame.
 */
public class ORPersistenceFrame extends ContainerEventListenerAdapter
                                implements ApplicationServiceFrame {

    private static final Location LOCATION = Location.getLocation(ORPersistenceFrame.class);
    
    /**
     * The ApplicationServiceContext.
     */
    private ApplicationServiceContext serviceCtx;
    /**
     * The ContainerManagement of the PersistenceContainer.
     */
    private ContainerManagement containerManagment;
    /**
     * PersistenceContainer.
     */
    private PersistenceContainer persistenceContainer;
    
    /**
     * MBeanServer
     */
    private MBeanServer mbs = null;
    
    /**
     * Represents the MBean name used by persistence container.
     */
    private ObjectName localMBeanName = null;
    
    /**
     * The mask of the container events this frame listens for.
     */
    private static final int MASK = 244;
    /**
     * The names of the interfaces and services this frame listens for.
     */
    private Set<String> interestingNames = new HashSet<String>(4);

    // Constants needed for setting proper container context params.

    /**
     * The &quot;<code>container</code>&quot; key in the container context options used
     * to obtain container management interface.
     */
    public static final String CONTAINER_API = "container";
    
    /**
     * The &quot;<code>transactionext</code>&quot; key in the container context options used to
     * obtain transaction service implementation.
     */
    public static final String TRANSACTIONEXT_API = "transactionext";
    
    /**
     * The &quot;<code>resourcecontext_api</code>&quot; key in the container context options used
     * to obtain connector service implementation.
     */
    public static final String RESOURCECONTEXT_API = "resourcecontext_api";
    
    /**
     * The &quot;<code>tc~je~webcontainer~api</code>&quot; key in the container context
     * options used to obtain servlet_jsp service com.sap.engine.services.servlets_jsp.
     * webcontainer_api implementation.
     */
    public static final String WEB_CONTAINER_PROVIDER = "tc~je~webcontainer~api";
    
    /**
     * The &quot;<code>jmx</code>&quot; key in the container context
     * options used to obtain MBeanServer.
     */
    public static final String JMX_SERVICE = "jmx";
    
    /**
     * Must implement interface TransactionManagerExtension.
     */
    private static TransactionManagerExtension tmExt;
    
    /**
     * Must implement interface ResourceContextFactory.
     */
    private static ResourceContextFactory resourceContextFactory;
    
    /**
     * Must implement interface IWebContainerProvider.
     */
    private static IWebContainerProvider webContainerProvider;
    
    /**
     * Instrumentation. This is needed for the byte-code weaving at runtime.
     */
    private static Instrumentation instrument;
    
    /**
     * Creates new <code>ORPersistenceFrame</code> and adds the names
     * of the interfaces and services needed by this container.
     *
     */
    public ORPersistenceFrame() {
        // add containers 
        interestingNames.add(TRANSACTIONEXT_API);           // TransactionManagerExtension
        // TRANSACTIONEXT_API is already added above; these three complete the set passed to
        // registerContainerEventListener in start(), so only these names reach interfaceAvailable
        // and serviceStarted.
        interestingNames.add(RESOURCECONTEXT_API);          // ResourceContextFactory
        interestingNames.add(WEB_CONTAINER_PROVIDER);       // IWebContainerProvider
        interestingNames.add(JMX_SERVICE);					// MBeanServer
    }

    // Frame Life Cycle
    
    /**
     * This method initializes the service.
     *
     * @param context ApplicationServiceContext object, provides information specific to one ORPersistence
     *                service.
     */
    public void start(ApplicationServiceContext context) {
        String method = "start(com.sap.engine.frame.ApplicationServiceContext)";
        if (LOCATION.bePath()) {
            LOCATION.entering(method, new Object[]{context} );
        }
        
        // store service context
        this.serviceCtx = context;
        
        // Initializes the ORPersistence Object Factory
        ORPersistenceObjectFactory.open();
        
        boolean startIsOK = false;
        try {
            // A ClassCastException or missing container API here propagates out of start(), and
            // the finally block below closes the object factory opened just before.
            containerManagment = (ContainerManagement) serviceCtx.getContainerContext().getObjectRegistry().getProvidedInterface(CONTAINER_API);
            // create Container and register it into the container management
            persistenceContainer = new PersistenceContainer(serviceCtx);
            
            // set Instrumentation to the persistence container
            if (instrument == null) {
            	// The instrumentation is static and fetched once per class load, so a stop and
            	// restart of the service reuses the same instance.
            	instrument = JPABytecodeWeavingAgent.getInstrumentation();
            }
            // Must precede registerContainer and startMyApplications, since applications started
            // below may need weaving.
            persistenceContainer.setInstrumentation(instrument);
            
            // register the container
            DeployCommunicator deployCommunicator = containerManagment.registerContainer(
                    persistenceContainer.getContainerInfo().getName(), persistenceContainer);
    
            // Kept on the container because stop() reads it back through
            // PersistenceContainer.getDeployCommunicator() instead of holding a local copy.
            persistenceContainer.setDeployCommunicator(deployCommunicator);
            
            // register it as a container event listener
            serviceCtx.getServiceState().registerContainerEventListener(MASK, interestingNames, this);
            
            // start all deployed applications.
            try {
                // A RemoteException here is only traced, so start still succeeds with some
                // applications not running.
                deployCommunicator.startMyApplications(deployCommunicator.getMyApplications());
            } catch (RemoteException rExc) {
                LOCATION.traceThrowableT(500, "Cannot start all applications of 'orpersistence' container.", rExc);
            }
            // register the remote interface
            serviceCtx.getContainerContext().getObjectRegistry().registerInterface(new ORPersistenceServiceImpl(persistenceContainer));
            
            // Set only after every step completed; any unchecked exception earlier leaves it false
            // and triggers the cleanup in finally.
            startIsOK = true;
        } finally {
            // Only the object factory is undone; a container already registered or a listener
            // already added stays registered when start fails.
            if (!startIsOK) {
                ORPersistenceObjectFactory.close();
            }
        }
        
        // we have finished with the initialization
        if (LOCATION.bePath()) {
            LOCATION.exiting();
        }
    }

    /**
     * Stops the service, if it is already running.
     *
     * @throws ServiceRuntimeException when could not stop the service
     */
    public void stop() throws ServiceRuntimeException {
        String method = "stop()";
        if (LOCATION.bePath()) {
            LOCATION.entering(method);
        }
        // stop the clients and unregister the container
        if (containerManagment != null) {
            // containerManagment is non-null only once start() got past its first lookup, which
            // guards the persistenceContainer dereference on the unregister line.
            DeployCommunicator deployCommunicator = PersistenceContainer.getDeployCommunicator();
            try{
                if( deployCommunicator != null ){
                    deployCommunicator.stopMyApplications(deployCommunicator.getMyApplications());
                }
            }catch(RemoteException rExc){
                LOCATION.traceThrowableT(500, "Cannot stop all applications of 'orpersistence' container.", rExc);
            }
            // Unregistering happens even when stopping the applications threw, so the container
            // never stays registered after stop.
            containerManagment.unregisterContainer(persistenceContainer.getContainerInfo().getName());
        }

        // Unregister persistence container from WebContainer.
        IWebContainerProvider webContainer = webContainerProvider;
        if (webContainer != null) {
            // persistenceContainer is dereferenced without the containerManagment check, so this
            // needs start() to have built the container.
            persistenceContainer.unregisterFromWebContainerProvider(webContainer);
        }

        // Closes the ORPersistence Object Factory
        ORPersistenceObjectFactory.close();
        
        // unregister listeners and remote interfaces
        serviceCtx.getServiceState().unregisterContainerEventListener();
        // The object factory is closed before listeners and interfaces are unregistered, so a late
        // callback may still arrive after the close.
        serviceCtx.getContainerContext().getObjectRegistry().unregisterInterface();
        
        // After beginServiceStop has cleared mbs this does nothing, and localMBeanName keeps its
        // last value.
        unregisterMBean();

        if (LOCATION.bePath()) {
            LOCATION.exiting();
        }
    }

    // ContainerEventListener interface

    /**
     * This method is called when a required interface is available.
     *
     * @param interfaceName interface name,
     * @param interfaceImpl interface implementation.
     */
    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    	// interfaceName must be non-null; names not handled here, such as "jmx", are ignored and
    	// are routed to serviceStarted instead.
    	if (interfaceName.equals(TRANSACTIONEXT_API)) {
            tmExt = (TransactionManagerExtension) interfaceImpl;
    	} else if (interfaceName.equals(RESOURCECONTEXT_API)) {
            resourceContextFactory = (ResourceContextFactory) interfaceImpl;
    	} else if (interfaceName.equals(WEB_CONTAINER_PROVIDER)) {
            webContainerProvider = (IWebContainerProvider) interfaceImpl;
            // Pushed to the container as well as kept statically, because stop() reads the static
            // copy to unregister from the web container.
            persistenceContainer.setWebContainerProvider(webContainerProvider);
    	}
    }

    /**
     * This method is called when a required interface is not available.
     *
     * @param interfaceName interface name.
     */
    public void interfaceNotAvailable(String interfaceName) {
    	if (interfaceName.equals(TRANSACTIONEXT_API)) {
            tmExt = null;
    	} else if (interfaceName.equals(RESOURCECONTEXT_API)) {
            resourceContextFactory = null;
    	} else if (interfaceName.equals(WEB_CONTAINER_PROVIDER)) {
            webContainerProvider = null;
            persistenceContainer.setWebContainerProvider(null);
    	}
    }
    
    /**
     * This method is called when a service is started.
     * For JMX service registers the new jpa monitors mbean.
     *
     * @param serviceName service name.
     * @param serviceInterface service interface.
     */
    public void serviceStarted(String serviceName, Object serviceInterface) {
        if (serviceName.equals(JMX_SERVICE)) {
        	if (LOCATION.beDebug()) {
        		LOCATION.debugT("jmx started");
        	}
        	// On a wrong type, mbs keeps its previous value and no MBean is registered.
        	if (serviceInterface instanceof MBeanServer) {
        		mbs = (MBeanServer)serviceInterface;
        		
        		registerMBean();
        	} else {
        		LOCATION.errorT("Interface of JMX service is not an instance of MBeanServer." +
        				" JPAMonitors MBean could not be registrated.");
        	}
        }
    }

    public void beginServiceStop(String serviceName) {
        if (serviceName.equals(JMX_SERVICE)) {
        	if (LOCATION.beDebug()) {
        		LOCATION.debugT("jmx stopped");
        	}
            // Only the reference is dropped; the MBean is not unregistered, and a later
            // registerMBean replaces localMBeanName.
            mbs = null;
        }
    }
    
    /**
     * Get the provider interface of the transaction service.
     *
     * @return TransactionManagerExtension The implementation of the transaction provider interface.
     * @throws InterfaceDoesNotExistException When the transaction provider interface is NULL.
     */
    public static TransactionManagerExtension getTMExt() throws InterfaceDoesNotExistException {
    	// Read into a local once so a concurrent interfaceNotAvailable cannot null the field
    	// between the check and the return.
    	TransactionManagerExtension myTMExt = tmExt;
    	if (myTMExt == null) {
            throw new InterfaceDoesNotExistException("Provider interface '" + TRANSACTIONEXT_API + 
                "' is not available. Possible reasons: provider is not registered within the server" +
                " or is registered, but not active. By default the provider is 'ts service'");
        }
    	return myTMExt;
    }       
    
    /**
     * Get the provider interface of the resource context service.
     *
     * @return ResourceContextFactory The implementation of the rc provider interface.
     * @throws InterfaceDoesNotExistException When the provider interface is NULL.
     */
    public static ResourceContextFactory getResourceContextFactory() throws InterfaceDoesNotExistException {
    	// Single read of the static field, for the same reason as in getTMExt.
    	ResourceContextFactory resCtxFactory = resourceContextFactory;
    	if (resCtxFactory == null) {
            throw new InterfaceDoesNotExistException("Provider interface '" + RESOURCECONTEXT_API + 
                "' is not available. Possible reasons: provider is not registered within the server" + 
                " or is registered, but not active. By default the provider is 'connector service'");
        }
    	return resCtxFactory;
    }
    
    /**
     * Get the provider interface of the webcontainer service.
     *
     * @return IWebContainerProvider The implementation of the webcontainer provider interface.
     * @throws InterfaceDoesNotExistException When the provider interface is NULL.
     */
    public static IWebContainerProvider getWebContainerProvider() throws InterfaceDoesNotExistException {
    	// Single read of the static field, for the same reason as in getTMExt.
    	IWebContainerProvider webContainer = webContainerProvider;
    	if (webContainer == null) {
            throw new InterfaceDoesNotExistException("Provider interface '" + WEB_CONTAINER_PROVIDER + 
                "' is not available. Possible reasons: provider is not registered within the server" + 
                " or is registered, but not active. By default the provider is 'servlet_jsp service'");
        }
    	return webContainer;
    }
    
    /**
     * Registers ORPersistence Monitor as MBean and sets it's object name. 
     */
	private void registerMBean() {
        // Called only from serviceStarted after mbs is set to a non-null MBeanServer.
        JPAMonitorsMBean mbean = null;
		if (persistenceContainer != null) {
			ORPersistenceMonitor orPersMonitor = persistenceContainer.getOrpersistenceMonitor();
			// A missing monitor skips registration silently, with no error logged.
			if (orPersMonitor != null) {
				try {
					mbean = ORPersistenceMBeanFactory.createMBean(orPersMonitor);
				} catch (Exception ex) {
					LOCATION.errorT("Error " + ex.getMessage() + " when creating a JPAMonitors MBean");
					// Dropping mbs on failure makes unregisterMBean skip, as nothing was
					// registered.
					mbs = null;
					return;
				}
				try {
					localMBeanName = ObjectNameFactory.getNameForServerChildPerNode(
		        	        "SAP_ITSAMJPA_MBeans", 
		        	        "JPAMonitorsMBean", null, null);
				} catch (MalformedObjectNameException ex) {
					LOCATION.errorT("Error " + ex.getMessage() + " when getting local object name for MBean");
					mbs = null;
					return;
				}
		        try {
			        // A failure here keeps both mbs and localMBeanName, so unregisterMBean will
			        // still try to unregister this name at stop.
			        mbs.registerMBean(mbean, localMBeanName);
			        if (LOCATION.beDebug()) {
			        	LOCATION.debugT("MBean " + localMBeanName.getCanonicalName() + " successfully registered");
			        }
				} catch (Exception ex) {
					LOCATION.errorT("Error " + ex.getMessage() + 
							" when registering MBean " + localMBeanName.getCanonicalName());
				}
			}
		} else {
			LOCATION.errorT("PersistenceContainer is null. JPAMonitors" +
					" MBean could not be registrated.");
		}
	}
    
    /**
     * Unregisters ORPersistence Monitor as MBean and sets it's object name to null. 
     */
	private void unregisterMBean() {
		if ((mbs != null) && (localMBeanName != null)) {
			try {
				mbs.unregisterMBean(localMBeanName);
				if (LOCATION.beDebug()) {
					LOCATION.debugT("MBean " + localMBeanName.getCanonicalName() + " successfully unregistered");
				}
			} catch (Exception ex) {
				LOCATION.errorT("Error " + ex.getMessage() + 
						" when unregistering MBean " + localMBeanName.getCanonicalName());
			}
			// Both fields are cleared even when unregistering threw, so a second call is a no-op.
			mbs = null;
			localMBeanName = null;
		}
	}
}
