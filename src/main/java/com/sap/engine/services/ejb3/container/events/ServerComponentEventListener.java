package com.sap.engine.services.ejb3.container.events;

/**
 * The EJBContainer may be interessted in some events
 * coming from other server components, like services 
 * or interfaces (which are also server components). These
 * events may be for example when a specific interface of
 * a module is available, for example the BeanManager service
 * from the ejb module. To keep track of the modules of 
 * interrest, this interface should be used. 
 *
 */
public interface ServerComponentEventListener {

    /**
     * A component of type service
     */
    public static final int TYPE_SERVICE = 0;
    
    /**
     * A component of type interface (from a module from an application).
     */
    public static final int TYPE_INTERFACE = 1;
    
    /**
     * An array containing the supported components types.
     */
    public static final int[] SUPPORTED_COMPONENTS_TYPES = new int[] {TYPE_SERVICE, TYPE_INTERFACE};
    
    /**
     * DO NOT USE directly: to be overridden by inheriting classes
     * Returns the name of the registered server component.
     */
    public String getName();
    
    /**
     * Returns the type of the registered server component.
     * It may be one of the types from SUPPORTED_COMPONENTS_TYPES.
     * @return The type of the registered server component.
     * @see ServerComponentEventListener#SUPPORTED_COMPONENTS_TYPES
     */
    public int getType();
    
    /**
     * This method will be called if the server component is available
     * @param component Implementation of the interface / service specified by the registered name.
     */
    public void componentAvailable(Object component);
    
    /**
     * This method will be called if the server component is not
     * available any more.
     */
    public void componentNotAvailable();
}
