package com.sap.engine.session.monitoring;

/**
 * A node of the session management's monitoring that a runtime service reports (the web UI
 * runtime's user context nodes).
 */
public interface MonitoringNode {

}
