package com.sap.engine.services.ejb3.container.events;

/**
 * An abstract implementation of the interface
 * ServerComponentEventListener. This abstract
 * class contains information for the name of the 
 * server components in which we are interessted
 * and the types for this components. There are two
 * possiblities here: the specific server component
 * is a service, or an interface.
 */
public abstract class AbstractServerComponentEventListener implements ServerComponentEventListener {

    /**
     * Name of the server component.
     */
    private String name;
    
    /**
     * Type for the server component. The type
     * should be one of SUPPORTED_COMPONENTS_TYPES.
     */
    private int type;

    /**
     * Constructor initializing the fields of this class
     * (the name of the server component, and it's type).
     * @param _name The name of the server component.
     * @param _type The type of the server component, either
     * interface or service.
     */
    public AbstractServerComponentEventListener(String _name, int _type) {
        
        // set name
        if (_name == null) {
            // A null name is rejected here because hashCode and equals dereference it.
            throw new IllegalArgumentException("Invalid server component name: " + _name);
        }
        name = _name;

        // set type
        for (int i = 0; i < SUPPORTED_COMPONENTS_TYPES.length; i++) {
            // The type is accepted when it matches one of SUPPORTED_COMPONENTS_TYPES.
            if (SUPPORTED_COMPONENTS_TYPES[i] == _type) {
                type = _type;               
            } else if (i == SUPPORTED_COMPONENTS_TYPES.length) {
                throw new IllegalArgumentException("Invalid server component type: " + _type);
            }
        }
    }
    
    /**
     * @see
     * com.sap.engine.services.ejb3.container.events.ServerComponentEventListener#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * @see
     * com.sap.engine.services.ejb3.container.events.ServerComponentEventListener#getType()
     */
    public int getType() {
        return type;
    }
    
    /**
     * Based on the name of the server component,
     * consistent with equals.
     */
    public int hashCode() {
        // Equality uses only the component name, so two listeners for the same name but different
        // types or classes are equal.
        return name.hashCode();
    }
    
    /**
     * Two listeners are equal when they have the same
     * server component name.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof AbstractServerComponentEventListener) {
            AbstractServerComponentEventListener other = (AbstractServerComponentEventListener) obj;
            result = this.name.equals(other.name);
        } else {
            result = false;
        }
        return result;
    }
}
