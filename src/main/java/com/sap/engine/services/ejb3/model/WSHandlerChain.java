/*
 * Describes a handler chain under a service reference; the service name, port name and protocol
 * binding patterns declare MissingOptionalDataException, and no has-check is offered for them.
 */
package com.sap.engine.services.ejb3.model;

import java.util.Set;

/*
 * Corresponds to ejb-jar.xml element webservice-description/port-component/service-ref/handler-chain
 */
public interface WSHandlerChain extends ModelElement, LowLevelModelElement {
    ServiceRef getServiceRef();
    
    String getServiceNamePattern() throws MissingOptionalDataException;

    String getPortNamePattern() throws MissingOptionalDataException;

    String getProtocolBindings() throws MissingOptionalDataException;

    Set getHandlers();  
}
