package com.sap.engine.frame.container;

/**
 * The container context of a communication (dispatcher) service.
 */
public interface CommunicationContainerContext extends ServiceContainerContext {
}
