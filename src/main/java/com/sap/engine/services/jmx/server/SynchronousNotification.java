package com.sap.engine.services.jmx.server;

/** 
 * Notifications tagged as synchronous are passed directly to the notification listener (and therefore 
 * no helper thread is initiated to handle them)
 *
 */
public interface SynchronousNotification {}
