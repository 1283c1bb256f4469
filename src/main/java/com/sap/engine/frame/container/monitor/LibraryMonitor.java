package com.sap.engine.frame.container.monitor;

/**
 * Read access to a library of the service container.
 */
public interface LibraryMonitor extends ComponentMonitor {
}
