/*
 * Adds no methods to AbstractAgent; it only gives such agents a distinct type.
 */
package com.sap.engine.services.monitor.agent;

public interface StandaloneAgent extends AbstractAgent {
    
}
