package com.sap.engine.services.ejb3.container.events;

/**
 * The EJB Container may be interessted in some events from other 
 * server components. E.g. when the cs is shutting down or the 
 * local interface availability. The EJBContainerEventListenerAdapter
 * interface provides a way for the EJB Container to receive events
 * from other server components.
 */
public interface EJBContainerEventListenerAdapter {
    
    /**
     * Registers a specific ServerComponentEventListener.
     * @param listener The listener which should be registered.
     */
    public void registerServerComponentEventListener(ServerComponentEventListener listener);
}
