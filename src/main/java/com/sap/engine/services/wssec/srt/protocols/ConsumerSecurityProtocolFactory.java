/*
 * Wraps a client port's configuration context in a new consumer security protocol object. It picks
 * the accessor for that context by the port's runtime type.
 */
package com.sap.engine.services.wssec.srt.protocols;

import com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl;
import com.sap.engine.services.webservices.espbase.client.dynamic.impl.DInterfaceInvokerImpl;
import com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy;
import com.sap.engine.services.wssec.srt.protocols.consumer.ConsumerSecurityProtocolInterfaceImpl;

public class ConsumerSecurityProtocolFactory {

    public static ConsumerSecurityProtocolInterface getSecurityProtocol(
            Object port) throws OperationNotSupportedException {
        // A null port or an unsupported type fails with an unchecked RuntimeException, not the
        // declared OperationNotSupportedException, so a catch of the checked type alone does not
        // see these failures.
        if (port == null) {
            throw new RuntimeException("Port cannot be null");
        } else if (port instanceof DynamicStubImpl) {
            // Each supported branch builds a new wrapper with nothing cached, so two calls for the
            // same port return two distinct objects.
            return new ConsumerSecurityProtocolInterfaceImpl(
                    ((DynamicStubImpl) port)._getConfigurationContext());
        } else if (port instanceof DInterfaceInvokerImpl) {
            return new ConsumerSecurityProtocolInterfaceImpl(
                    ((DInterfaceInvokerImpl) port)._getConfigurationContext());
        } else if (port instanceof JAXWSProxy) {
        	return new ConsumerSecurityProtocolInterfaceImpl(((JAXWSProxy) port)._getConfigurationContext());
        } else {
            throw new RuntimeException(
                    "Port of instance "
                            + port.getClass().getName()
                            + " is not supported");
        }
        
    }

}
