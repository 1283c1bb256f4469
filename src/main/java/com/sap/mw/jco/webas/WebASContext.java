package com.sap.mw.jco.webas;

import com.sap.mw.jco.JCO;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Holds the globally registered client and server dsr passport managers.
 * Only one manager of each kind can be registered at a time.
 */
public class WebASContext {
    /**
     * Static holder only; never instantiated.
     */
    private WebASContext(){ }

    /**
     * Fields are read and written without synchronization, so concurrent register and remove calls
     * can race on the null check.
     */
    private static ClientPassportManager clientPassportManager = null;
    private static ServerPassportManager serverPassportManager = null;

    /**
     * Registers the client dsr passport manager.
     *
     * @param clientPassportManager the dsr passport manager.
     */
    public static void registerClientPassportManager(ClientPassportManager clientPassportManager) throws JCO.Exception {
        // trace the caller's stack
        if (JCO.getTraceLevel() > 0) {
            // The throwable exists only to capture the caller's stack for the trace; it is never
            // thrown.
            Throwable t = new Throwable();
            t.fillInStackTrace();
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sw.flush();
            // A null manager throws NullPointerException here when tracing is on, but is accepted
            // silently when tracing is off.
            JCO.fireTrace(1, "Info: JCO.registerClientPassportManager(" + clientPassportManager.toString() + ") stack: " + sw.getBuffer().toString());
        }
        // Registering a second manager fails with error 106, even if it is the same instance that
        // is already registered.
        if (WebASContext.clientPassportManager == null) {
            WebASContext.clientPassportManager = clientPassportManager;
            // The client and server registrations share this one property, so registering either
            // sets it to "1".
            JCO.setProperty("jco.webas.jdsr", "1");
        } else {
            throw new JCO.Exception(106, "JCO_ERROR_RESOURCE", "An other ClientPassportManager already installed. Check JCo trace for details.");
        }
    }

    public static ClientPassportManager getClientPassportManager() {
        return clientPassportManager;
    }

    /**
     * Removes the client dsr passport manager.
     *
     * @param clientPassportManager the dsr passport manager.
     */
    public static void removeClientPassportManager(ClientPassportManager clientPassportManager) throws JCO.Exception {
        // trace the caller's stack
        if (JCO.getTraceLevel() > 0) {
            Throwable t = new Throwable();
            t.fillInStackTrace();
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sw.flush();
            JCO.fireTrace(1, "Info: JCO.removeClientPassportManager(" + clientPassportManager.toString() + ") stack: " + sw.getBuffer().toString());
        }
        // Compares by identity: only the exact registered instance can be removed, and equals() is
        // never consulted.
        if (WebASContext.clientPassportManager == clientPassportManager) {
            WebASContext.clientPassportManager = null;
            // Resets the shared property to "0" only when no server manager is registered.
            if (WebASContext.serverPassportManager == null) {
                JCO.setProperty("jco.webas.jdsr", "0");
            }
        } else {
            throw new JCO.Exception(106, "JCO_ERROR_RESOURCE", "This ClientPassportManager was not registered. Check JCo trace for details.");
        }
    }

    /**
     * Registers the server dsr passport manager.
     *
     * @param serverPassportManager the dsr passport manager.
     */
    public static void registerServerPassportManager(ServerPassportManager serverPassportManager) throws JCO.Exception {
        // trace the caller's stack
        if (JCO.getTraceLevel() > 0) {
            Throwable t = new Throwable();
            t.fillInStackTrace();
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sw.flush();
            JCO.fireTrace(1, "Info: JCO.registerServerPassportManager(" + serverPassportManager.toString() + ") stack: " + sw.getBuffer().toString());
        }
        // Same single-slot rule as the client manager: a second registration fails with 106.
        if (WebASContext.serverPassportManager == null) {
            WebASContext.serverPassportManager = serverPassportManager;
            // Shares the "jco.webas.jdsr" property with the client registration.
            JCO.setProperty("jco.webas.jdsr", "1");
        } else {
            throw new JCO.Exception(106, "JCO_ERROR_RESOURCE", "An other ServerPassportManager already installed. Check JCo trace for details.");
        }
    }

    public static ServerPassportManager getServerPassportManager() {
        return serverPassportManager;
    }

    /**
     * Removes the server dsr passport manager.
     *
     * @param serverPassportManager the dsr passport manager.
     */
    public static void removeServerPassportManager(ServerPassportManager serverPassportManager) throws JCO.Exception {
        // trace the caller's stack
        if (JCO.getTraceLevel() > 0) {
            Throwable t = new Throwable();
            t.fillInStackTrace();
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sw.flush();
            JCO.fireTrace(1, "Info: JCO.removeServerPassportManager(" + serverPassportManager.toString() + ") stack: " + sw.getBuffer().toString());
        }
        // Identity comparison; removing an instance that is not registered throws 106.
        if (WebASContext.serverPassportManager == serverPassportManager) {
            WebASContext.serverPassportManager = null;
            // Clears the shared property only when no client manager is registered.
            if (WebASContext.clientPassportManager == null) {
                JCO.setProperty("jco.webas.jdsr", "0");
            }
        } else {
            throw new JCO.Exception(106, "JCO_ERROR_RESOURCE", "This ServerPassportManager was not registered. Check JCo trace for details.");
        }
    }
    
}
