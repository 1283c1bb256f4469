package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.assembly.IIncomingBinding;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.runtime.ServiceInstance;

/**
 * 
 * Passed to Binding providers during publishing.
 * 
 * 
 * 
 */
public interface BindingContext {

    /**
     * @param instance
     *            The {@link ImplementationInstance} a client can interact with
     * @return The corresponding {@link Interface} based instance
     *         {@link ServiceInstance}
     */
    ServiceInstance getServiceInstance(ImplementationInstance instance);

    /**
     * NULL if the Binding provider is responsible for managing the incoming
     * binding<p>
     * NOT null if the Binding provider just needs to publish the Service Domain
     * endpoint ({@link ServiceInstance} on the specified
     * {@link IIncomingBinding}
     * 
     * @return The setup incoming binding
     */
    IIncomingBinding getIncomingBinding();

}
