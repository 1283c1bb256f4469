package com.sap.engine.interfaces.webservices.esp;

/**
 * A protocol of the client (consumer) side of a web service call.
 */
public interface ConsumerProtocol extends Protocol {
}
