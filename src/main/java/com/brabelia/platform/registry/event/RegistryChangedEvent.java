/*
 * Event carrying nothing but its source object.
 */
package com.brabelia.platform.registry.event;

import java.util.EventObject;

public class RegistryChangedEvent extends EventObject {
    
    public RegistryChangedEvent( Object source ) {
        super( source );
    }
    
}
