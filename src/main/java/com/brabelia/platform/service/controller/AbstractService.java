package com.brabelia.platform.service.controller;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceClosedException;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceNotInitializedException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.vm.controller.VMControllerID;

import java.util.Collection;
import java.util.Date;
import java.util.Properties;

/**
 * Base of the platform's services: the life cycle its VM controller drives (init, suspend,
 * resume, die, dieNow) and the state it is in; a service adds its own start (initService) and
 * stop (closeService, waitForServiceToClear, killService). The service's properties name its
 * instance ("InstanceName").
 */
public abstract class AbstractService implements ServiceInterface {

    private static final int STATE_NOT_INITIALIZED = 0;
    private static final int STATE_OPEN = 1;
    private static final int STATE_SUSPENDED = 2;
    private static final int STATE_CLOSED = 3;
    private static final int STATE_FAILED = 4;
    private static final String[] STATE_NAMES = {"not initialized", "open", "suspended", "closed", "failed"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    private ServiceID id;
    private Properties props;
    private ServiceBusInterface bus;
    private Date startTime;
    private int currentState = STATE_NOT_INITIALIZED;
    private Date stateChangeTime = new Date();

    /** Starts the service with its properties. */
    protected abstract void initService(Properties props) throws Exception;

    /** Takes no more work. */
    protected abstract void closeService() throws Exception;

    /** Waits for the work taken to be done. */
    protected abstract void waitForServiceToClear() throws Exception;

    /** Ends the service's work at once. */
    protected abstract void killService();

    public synchronized void init(ServiceID id, Properties props, ServiceBusInterface bus) throws ServiceException {
        if (currentState != STATE_NOT_INITIALIZED) {
            throw new ServiceStateException(null, "Service " + id + " is " + STATE_NAMES[currentState] + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        this.id = id;
        this.props = props;
        this.bus = bus;
        this.startTime = new Date();
        try {
            initService(props);
        } catch (Exception e) {
            setState(STATE_FAILED);
            throw new ServiceException(e);
        }
        setState(STATE_OPEN);
    }

    /** Throws unless the service is open: ServiceNotInitializedException before init, ServiceClosedException once closed (its proxies take a closed instance out of turn). */
    protected void checkState() throws ServiceStateException {
        int state = currentState;
        String msg = "Service " + getInstanceName() + " is " + STATE_NAMES[state] + "."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (state == STATE_NOT_INITIALIZED) {
            throw new ServiceNotInitializedException(null, msg);
        } else if (state == STATE_CLOSED) {
            throw new ServiceClosedException(null, msg);
        } else if (state != STATE_OPEN) {
            throw new ServiceStateException(null, msg);
        }
    }

    public boolean isAlive() {
        return currentState == STATE_OPEN || currentState == STATE_SUSPENDED;
    }

    public synchronized void suspend() throws ServiceException {
        checkState();
        setState(STATE_SUSPENDED);
    }

    public synchronized void resume() throws ServiceException {
        if (currentState != STATE_SUSPENDED) {
            throw new ServiceStateException(null, "Service " + getInstanceName() + " is " + STATE_NAMES[currentState] + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        setState(STATE_OPEN);
    }

    public synchronized void die() throws ServiceException {
        if (!isAlive()) {
            return;
        }
        try {
            closeService();
            waitForServiceToClear();
            killService();
        } catch (Exception e) {
            setState(STATE_FAILED);
            throw new ServiceException(e);
        }
        setState(STATE_CLOSED);
    }

    public synchronized void dieNow() throws ServiceException {
        if (!isAlive()) {
            return;
        }
        killService();
        setState(STATE_CLOSED);
    }

    public Properties getProperties() {
        return props;
    }

    public ServiceID getID() {
        return id;
    }

    /** The service has no work queues unless it says so. */
    public Collection getQueueStatistics() {
        return null;
    }

    public WorkerPoolStats getQueueStatistics(String name) {
        return null;
    }

    public String getInstanceName() {
        return props == null ? null : props.getProperty("InstanceName"); //$NON-NLS-1$
    }

    /** The SERVICE_NAME of the service interface the service implements (as its proxies name its type). */
    public String getServiceType() {
        try {
            return (String)getClass().getField("SERVICE_NAME").get(null); //$NON-NLS-1$
        } catch (Exception e) {
            return null;
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public Date getStateChangeTime() {
        return stateChangeTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public VMControllerID getVMID() {
        return id.getVMControllerID();
    }

    public String getHostname() {
        return id.getHostName();
    }

    private void setState(int state) {
        currentState = state;
        stateChangeTime = new Date();
    }
}
