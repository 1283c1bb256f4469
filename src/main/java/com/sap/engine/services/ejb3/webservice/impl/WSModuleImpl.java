package com.sap.engine.services.ejb3.webservice.impl;

import com.sap.engine.interfaces.webservices.esp.EJBEndpointHandlersInterceptor;
import com.sap.engine.interfaces.webservices.runtime.component.BaseRegistryException;
import com.sap.engine.interfaces.webservices.server.WebServiceInterface;
import com.sap.engine.services.ejb3.container.events.EJBContainerEventListenerAdapter;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.engine.services.ejb3.webservice.WSRegistry;
import com.sap.engine.services.ejb3.webservice.WebserviceHandler;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

/**
 *  
 * The web service integration service module. As soon as the web service container 
 * introduces its <code>WebServiceInterface</code> to the runtime container and is
 * detected by the web services integration module the web services integration module
 * will provide an implementor container for the container to enable the EJB3 Runtime 
 * to expose a stateless session bean as a web service.
 */
public class WSModuleImpl implements ServiceModule {
    
    protected static final Location LOCATION = Location.getLocation(WSModuleImpl.class.getPackage().getName());
    protected static final String INTERFACE_WEBSERVICES = "webservices";
    
    // resource for JNDI lookup the WS Runtime environment
    private static final String NAMING_PATH_WEBSERVICES_RT = "wsContext/RuntimeEnvironment";
    
    /**
     * Indicates if the web service interface is available.
     */
    private boolean webserviceInterfaceAvailable = false;
    
    /** The EJBEndpointHandlersInterceptor interceptor to be used for every EJB endpoint. */
    private EJBEndpointHandlersInterceptor wsInterceptors;
    
    /** Holds the interface used by the web service integration module. */
    private WebServiceInterface wsinterface;

    public WSModuleImpl(ServiceStartupContext startupContext) {
    }

    public String getName() {
        return "Web Services Module";
    }

    public Map getProvidedInterfaces() {
        
        Map<Class, Object> map = new HashMap<Class, Object>();
        
        map.put(WSRegistry.class, new DefaultWSRegistry());
        map.put(WebserviceHandler.class, new DefaultWebserviceHandler(this));
        
        return map;
    }

    public void start(StartupContext sctx) throws ServiceModuleException {

        EJBContainerEventListenerAdapter ejbContainerEventListener;
        ejbContainerEventListener = ServiceFrame.getService()
        		.getProvidedInterface(EJBContainerEventListenerAdapter.class);

        ejbContainerEventListener.registerServerComponentEventListener(new WSContainerEventListener(this, INTERFACE_WEBSERVICES, 1));
    }

    public void stop() throws ServiceModuleException {
        synchronized (this) {
            if (isWebserviceInterfaceAvailable()) {
                this.wsinterface.unregisterImplementationContainerInterface("ejb-impllink");
            }
        }
    }
    
    protected synchronized void available(WebServiceInterface wsinterface) {
        LOCATION.logT(Severity.INFO, "The webservice interface is available.");
        
        try {
            this.wsinterface = wsinterface;
            this.wsInterceptors = lookupWSInterceptors();
            this.wsinterface.registerImplementationContainerInterface(new DefaultImplementationContainer());
            setWebserviceInterfaceAvailable(true);
        } catch (NamingException ne) {
            SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, ne, "ASJ.ejb.008000", "Unable to lookup EJBEndpointHandlersInterceptor ");
        } catch (BaseRegistryException bre) {
            SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, bre, "ASJ.ejb.008001", "Unable to register in webservice container");
        }
    }
    
    protected synchronized void unavailable() {
        LOCATION.logT(Severity.WARNING, "The webservice interface is unavailable. All ejb endpoints exposed " +
                "as webservice will be unreachable.");        
        setWebserviceInterfaceAvailable(false);
        this.wsinterface = null;
        this.wsInterceptors = null;
    }    
        
    /**
     * Checks if the web services interface is available.
     * @return <code>true</code> if the web service interface is available
     *         otherwise <code>false</code>
     */
    public boolean isWebserviceInterfaceAvailable() {
        return webserviceInterfaceAvailable;
    }
    
    protected synchronized EJBEndpointHandlersInterceptor getEJBEndpointHandlersInterceptor() throws IllegalStateException {
    	if (isWebserviceInterfaceAvailable()) {
    		return wsInterceptors;
    	} else {
    		throw new IllegalStateException(
    				"Cannot locate EJBEndpointHandlersInterceptor as the web services support is shut down.");
    	}
    }
    
    // called from the synchronized available() and unavailable() methods
    private void setWebserviceInterfaceAvailable(boolean webserviceInterfaceAvailable) {
        this.webserviceInterfaceAvailable = webserviceInterfaceAvailable;                
    }
    
    private EJBEndpointHandlersInterceptor lookupWSInterceptors()
            throws NamingException {
        EJBEndpointHandlersInterceptor wi =
                (EJBEndpointHandlersInterceptor)
                  (ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade().newRootContext().lookup(NAMING_PATH_WEBSERVICES_RT));

        return wi;
    }
}
