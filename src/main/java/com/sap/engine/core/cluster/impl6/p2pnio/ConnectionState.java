/*
 * Connection holder states; ConnectionHolder never leaves KILLED once set.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED, 
    KILLED;
}
