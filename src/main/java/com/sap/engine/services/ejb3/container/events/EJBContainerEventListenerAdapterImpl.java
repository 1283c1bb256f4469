package com.sap.engine.services.ejb3.container.events;

import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The EJBContainerEventListenerAdapter
 * implementetion for the EJB Container
 * ServiceAdapter - registration
 */
class EJBContainerEventListenerAdapterImpl 
    extends ContainerEventListenerAdapter implements EJBContainerEventListenerAdapter {

    /**
     * The names for the server components
     * in which we are interesttted.
     */
    private Set<String> names = new HashSet<String>();
    
    /**
     * Masks for the server components.
     */
    private int masks;
   
    /**
     * Registered server component event listeners,
     * registered by the type of the component.
     */
    private List<ServerComponentEventListener> serviceComponents;
    private List<ServerComponentEventListener> interfaceComponents;
    
    /**
     * A flag indicating whether this adapter is already registered or not.
     * If it is already registered, then it is not possible 
     * to register new ServerComponentEventListeners.
     */
    private boolean registered = false;

    
    /**
     * Constructor used for initializing the masks
     * and the collections for server components.
     */
    EJBContainerEventListenerAdapterImpl() {
        serviceComponents = new ArrayList<ServerComponentEventListener>();
        interfaceComponents = new ArrayList<ServerComponentEventListener>();
        
        // event masks for service start/stop and interface availability
        masks = masks | 4 | 0x20;
        masks = masks | 0x40 | 0x80;
    }
    
    /**
     * @see
     * com.sap.engine.services.ejb3.container.events.EJBContainerEventListenerAdapter
     * #registerServerComponentEventListener
     * (com.sap.engine.services.ejb3.container.events.ServerComponentEventListener)
     */
    public void registerServerComponentEventListener(ServerComponentEventListener listener) {
        // Listeners must be added before the registrater module starts. After that the name set
        // handed to the container is already in use.
        if (isRegistered() == true) {
            throw new IllegalStateException("EJB Container Event Listener is already registered " +
                    "and it is not possible to register ServerComponentEventListeners.");
        }
        String compName = listener.getName();
        // The name is added before the type is checked, so a listener with a bad type still leaves
        // its name in the set.
        names.add(compName);
        // Types other than interface or service are rejected, matching SUPPORTED_COMPONENTS_TYPES.
        if (listener.getType() == ServerComponentEventListener.TYPE_INTERFACE) {
            interfaceComponents.add(listener);
      
        } else if (listener.getType() == ServerComponentEventListener.TYPE_SERVICE) {
            serviceComponents.add(listener);
       
        } else {
            throw new IllegalArgumentException("Server component event listener type is wrong: " + listener.getType());
        }
    }
    
    /**
     * @return The masks of the registered interests.
     */
    int getMasks() {
        return this.masks;
    }
    
    /**
     * @return Names of the registered server component
     * event listeners.
     */
    Set<String> getNames() {
        // Returns the live set, not a copy.
        return this.names;
    }
    
    /**
     * @see
     * com.sap.engine.frame.container.event.ContainerEventListenerAdapter
     * #interfaceAvailable(java.lang.String, java.lang.Object)
     */
    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
        // notify
        for (ServerComponentEventListener currComp : interfaceComponents) {
            // Every listener with a matching name is notified. Duplicates in the list are each
            // notified.
            if (interfaceName.equals(currComp.getName())) {
                currComp.componentAvailable(interfaceImpl);
            }
        }
    }

    /**
     * @see
     * com.sap.engine.frame.container.event.ContainerEventListenerAdapter
     * #interfaceNotAvailable(java.lang.String)
     */
    public void interfaceNotAvailable(String interfaceName) {
        // notify
        for (ServerComponentEventListener currComp : interfaceComponents) {
            if (interfaceName.equals(currComp.getName())) {
                currComp.componentNotAvailable();
            }
        }
    }

    /**
     * @see
     * com.sap.engine.frame.container.event.ContainerEventListenerAdapter
     * #serviceStarted(java.lang.String, java.lang.Object)
     */
    public void serviceStarted(String serviceName, Object serviceInterface) {
        // notify
        for (ServerComponentEventListener currComp : serviceComponents) {
            // Service listeners are kept in their own list, so an interface with the same name as
            // a service never triggers them.
            if (serviceName.equals(currComp.getName())) {
                currComp.componentAvailable(serviceInterface);
            }
        }
    }

    /**
     * @see
     * com.sap.engine.frame.container.event.ContainerEventListenerAdapter
     * #serviceStopped(java.lang.String)
     */
    public void serviceStopped(String serviceName) {
        // notify
        for (ServerComponentEventListener currComp : serviceComponents) {
            if (serviceName.equals(currComp.getName())) {
                currComp.componentNotAvailable();
            }
        }
    }

    /**
     * @param _registered True if the event listener is registered.
     */
    void setRegistered(boolean _registered) {
        this.registered = _registered;
    }
    
    /**
     * @return True if the event listener is registered.
     */
    boolean isRegistered() {
        return this.registered;
    }
}
