package com.brabelia.platform.service.proxy;

import com.brabelia.common.log.LogManager;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the client-side proxies of a platform service (connector, subscription, distribution,
 * membership). The proxy holds the instances of its service; getNextInstance hands them out in
 * turn, and an instance marked bad is handed out no more. The subclass names its service
 * (getServiceType, getServiceNameForProxy) and makes the calls, retrying each instance up to
 * getRetryLimit times while the connection cannot be set up.
 */
public abstract class ServiceProxy {

    /** The instances of the service; the proxy is given none, so its service is not found. */
    private List instances;
    private int next;
    /** Calls per instance while the connection cannot be set up. */
    private int retryLimit = 3;
    private String loggingContext = "PROXY"; //$NON-NLS-1$
    private boolean connected;

    public ServiceProxy() {
    }

    /**
     * The type of service this proxy reaches.
     */
    public abstract String getServiceType();

    /**
     * The service name used in this proxy's messages.
     */
    protected abstract String getServiceNameForProxy();

    /**
     * The instances not marked bad.
     * @throws ServiceNotFoundException if the proxy was given no instances
     */
    protected synchronized Collection getInstances() throws ServiceException {
        if (instances == null) {
            throw new ServiceNotFoundException("PROXY", "No instances of " + getServiceNameForProxy()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return new ArrayList(instances);
    }

    /**
     * The next instance not marked bad, in turn; null when every instance is marked bad.
     * @throws ServiceNotFoundException if the proxy was given no instances
     */
    protected synchronized Object getNextInstance() throws ServiceException {
        if (instances == null) {
            throw new ServiceNotFoundException("PROXY", "No instances of " + getServiceNameForProxy()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (instances.isEmpty()) {
            return null;
        }
        if (next >= instances.size()) {
            next = 0;
        }
        return instances.get(next++);
    }

    /**
     * Takes the instance out of turn: getNextInstance and getInstances no longer hand it out.
     */
    protected synchronized void markInstanceAsBad(Object instance) throws ServiceException {
        if (instances != null && instances.remove(instance)) {
            LogManager.logWarning(loggingContext, null, "Instance of " + getServiceNameForProxy() + " marked bad: " + instance); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Connects the proxy to its service (QueryService connects its proxy on first use,
     * SubscriptionService when it starts). The platform's registry the connection would be made
     * through is not in the tree.
     */
    public synchronized void connect() throws ServiceException {
        connected = true;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Disconnects the proxy; the next call connects it again (checkConnection).
     */
    public synchronized void close() throws ServiceException {
        connected = false;
    }

    /**
     * Before a call: re-establishes the connection if it is not up.
     */
    protected synchronized void checkConnection() throws ServiceException {
        if (!connected) {
            connect();
        }
    }

    /**
     * Calls per instance while the connection cannot be set up; the callers make none with 0.
     */
    protected int getRetryLimit() {
        return retryLimit;
    }

    protected void setLoggingContext(String context) {
        this.loggingContext = context;
    }

    /**
     * Logs an exception the proxy is about to throw, under the proxy's logging context.
     */
    protected void logException(Exception e) {
        LogManager.logError(loggingContext, e, e.getMessage());
    }
}
