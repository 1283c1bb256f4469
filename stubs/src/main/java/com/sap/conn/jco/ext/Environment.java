// Stand-in for the Java connector's (JCo 3) extension API, an outside library: the environment in
// which a server registers the passport managers of its RFC calls; written from its callers in this tree.
package com.sap.conn.jco.ext;

/**
 * Holds the passport managers the connector informs of RFC client calls and server requests, one
 * of each at a time: registering another while one is set fails.
 */
public final class Environment {
    private static ClientPassportManager clientPassportManager;
    private static ServerPassportManager serverPassportManager;

    private Environment() {
    }

    public static synchronized void registerClientPassportManager(ClientPassportManager manager) {
        if (clientPassportManager != null && clientPassportManager != manager) {
            throw new IllegalStateException("another ClientPassportManager is registered");
        }
        clientPassportManager = manager;
    }

    public static synchronized void unregisterClientPassportManager(ClientPassportManager manager) {
        if (clientPassportManager == manager) {
            clientPassportManager = null;
        }
    }

    public static synchronized void registerServerPassportManager(ServerPassportManager manager) {
        if (serverPassportManager != null && serverPassportManager != manager) {
            throw new IllegalStateException("another ServerPassportManager is registered");
        }
        serverPassportManager = manager;
    }

    /** Removes the server's passport manager (the name as its callers spell it). */
    public static synchronized void unregisterServePassportManager(ServerPassportManager manager) {
        if (serverPassportManager == manager) {
            serverPassportManager = null;
        }
    }
}
