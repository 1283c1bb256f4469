/*
 * Wraps an InstanceAdmin so callers use one object for either a local implementation or a remote
 * stub. The stub is found by a JNDI lookup of /admin/InstanceAdmin at host:port. Every interface
 * method forwards to the wrapped object. On a RemoteException, a remote connection drops the stub
 * and looks it up again before rethrowing the same exception, so the caller still sees the failure
 * but the next call uses a fresh stub. Lookup failures are only logged and leave ia null, which
 * isRunning reports as false.
 */
package com.sap.engine.services.basicadmin.instanceadmin;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class InstanceAdminConnection implements InstanceAdmin {

    private static final Location LOCATION = Location.getLocation(InstanceAdminConnection.class);

    /**
     * Extra JNDI environment entry, set to the string true on every lookup.
     */
    private static final String JNDI_FORCE_REMOTE = "force_remote";

    private String instanceHost;

    private int icmP4Port;

    private String providerURL;

    /**
     * The wrapped implementation. connect replaces it, and a failed lookup leaves it null.
     */
    InstanceAdmin ia = null;

    /**
     * Decides whether a RemoteException triggers a reconnect; it is true only for the constructor
     * that receives an existing instance.
     */
    private boolean local = false;

    /**
     * Constructor for a remote connection; looks up the InstanceAdmin of the
     * given instance.
     * 
     * @param instanceHost
     * @param icmP4Port
     */
    public InstanceAdminConnection(String instanceHost, int icmP4Port) {
        this.icmP4Port = icmP4Port;
        this.instanceHost = instanceHost;
        local = false;
        // Host h and port 50004 give the provider URL h:50004, which toString also shows.
        providerURL = instanceHost + ":" + icmP4Port;
        // The lookup runs inside the constructor, so creating a remote connection does network
        // work but never throws; a failure shows only through isRunning returning false.
        connect();
    }

    /**
     * Constructor for local connection.
     * 
     * @param ia
     */
    public InstanceAdminConnection(InstanceAdmin ia) {
        // No provider URL is set, so toString reports local and connect is never called on this
        // object.
        this.ia = ia;
        local = true;
    }

    private void connect() {

        String _method = "InstanceAdminConnection.connect() providerURL: " + providerURL + ' ';

        LOCATION.debugT(_method);
        try {
            Properties props = new Properties();
            props.setProperty(Context.PROVIDER_URL, providerURL);
            props.setProperty(Context.INITIAL_CONTEXT_FACTORY,
                    "com.sap.engine.services.jndi.InitialContextFactoryImpl");
            props.setProperty(JNDI_FORCE_REMOTE, Boolean.toString(true));

            InitialContext context = new InitialContext(props);
            // The caller's context class loader is saved so the finally block can restore it even
            // if the lookup fails, leaving the thread's loader as it was.
            ClassLoader saveLoader = Thread.currentThread().getContextClassLoader();
            try {
                // Lookup runs with this class's loader as context loader
                Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
                this.ia = (InstanceAdmin) context.lookup("/admin/InstanceAdmin");
            } finally {
                Thread.currentThread().setContextClassLoader(saveLoader);
                // Closing happens whether or not the lookup succeeded.
                context.close();
            }

            LOCATION.debugT(_method + "lookup: " + ia);
        } catch (NamingException e) {
            LOCATION.traceThrowableT(Severity.ERROR, _method + "Unable to retrieve InstanceAdmin", e);
        } catch (Exception e) {
            LOCATION.traceThrowableT(Severity.ERROR, _method + "Exception while retrieve InstanceAdmin", e);
        }
    }

    private void handleRemoteException(RemoteException e) {
        if (local) {
            LOCATION.traceThrowableT(Severity.WARNING, "handleRemoteException(...) - mode is local - do nothing", e);
        } else {
            LOCATION.traceThrowableT(Severity.WARNING, "handleRemoteException(...) ", e);
            // Clearing ia before reconnecting means isRunning reports false if the new lookup
            // fails.
            ia = null;
            connect();
        }
    }

    public boolean updateInstanceProperties(int componentType, String providerName, String componentName,
            Properties propertiesToUpdate, String[] propertiesToRestore, long timestamp, boolean force)
            throws RemoteException {

        try {
            return ia.updateInstanceProperties(componentType, providerName, componentName, propertiesToUpdate,
                    propertiesToRestore, timestamp, force);
        } catch (RemoteException e) {
            handleRemoteException(e);
            // The original exception is rethrown after the reconnect attempt; the call itself is
            // not retried here.
            throw e;
        }
    }

    public boolean updateTemplateProperties(int componentType, String providerName, String componentName,
            Properties propertiesToUpdate, String[] propertiesToRestore, long timestamp, boolean force)
            throws RemoteException {

        try {
            return ia.updateTemplateProperties(componentType, providerName, componentName, propertiesToUpdate,
                    propertiesToRestore, timestamp, force);
        } catch (RemoteException e) {
            handleRemoteException(e);
            throw e;
        }
    }

    public void startService(String componentName, boolean persist) throws RemoteException {
        try {
            ia.startService(componentName, persist);
        } catch (RemoteException e) {
            handleRemoteException(e);
            throw e;
        }
    }

    public void stopService(String componentName, boolean persist) throws RemoteException {
        try {
            ia.stopService(componentName, persist);
        } catch (RemoteException e) {
            handleRemoteException(e);
            throw e;
        }
    }

    public void restartService(String componentName) throws RemoteException {
        try {
            ia.restartService(componentName);
        } catch (RemoteException e) {
            handleRemoteException(e);
            throw e;
        }
    }

    public int getServiceState(String componentName) throws RemoteException {
        try {
            return ia.getServiceState(componentName);
        } catch (RemoteException e) {
            handleRemoteException(e);
            throw e;
        }
    }

    public int getInternalServiceState(String componentName) throws RemoteException {
        try {
            return ia.getInternalServiceState(componentName);
        } catch (RemoteException e) {
            handleRemoteException(e);
            throw e;
        }
    }

    public Properties[] getInstanceHostedServicePorts() throws RemoteException {
        try {
            return ia.getInstanceHostedServicePorts();
        } catch (RemoteException e) {
            handleRemoteException(e);
            throw e;
        }
    }

    /**
     * True after a successful lookup, or for a local connection built with a non-null instance.
     */
    public boolean isRunning() {
        return ia != null;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        if (local) {
            return "InstanceAdminConnection[local]";
        } else {
            return "InstanceAdminConnection[" + providerURL + "]";
        }
    }

}
