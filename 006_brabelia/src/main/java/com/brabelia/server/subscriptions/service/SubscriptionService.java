/*
 * Runs the subscription service: it logs on a dedicated subscription user, keeps that session
 * alive with a client heartbeat, and feeds two worker pools. Registrations are parsed at once,
 * then queued for SubscriptionRequestWorker threads; cancels are queued for the cancel workers.
 * Both pools share one SubscriptionPool, which also answers the status and listing queries. On
 * shutdown the request queue is suspended and drained for up to a minute, and then the pools are
 * shut down and the session is closed.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.api.exception.security.SessionException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.apiimpl.ClientHeartbeat;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.common.queue.WorkerPool;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.security.api.PasswordCredentials;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.api.service.SessionServiceProxy;
import com.brabelia.platform.security.util.Pingable;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.service.controller.AbstractService;
import com.brabelia.platform.util.PlatformProxyHelper;
import com.brabelia.server.query.service.QueryService;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
* Subscription Service, used for the processing and cancelling of subscriptions.
*/

public class SubscriptionService extends AbstractService
    implements SubscriptionServiceInterface, Pingable {

    /**
     * Created on first use by getExceptionHandler and shared as a static by all workers and
     * service instances.
     */
    private static SubscriptionExceptionHandler exceptionHandler = null;
    /**
     * Account used for the subscription session; it is also the default password when the
     * credential property is absent.
     */
    public static final String USER_ACCOUNT = "subscriptionMgr";
    // Service property that holds the password of the subscription user; the user name by default
    private static final String CREDENTIAL_PROPERTY = "SubscriptionUserPassword";
    private static final String APPLICATION = "BrabeLia";

    // This is the token used for the subscription user
    private SessionToken subscriptionToken;

    // The password of the subscription user
    private String credential;

    // Client Heartbeat object to keep the session alive
    private ClientHeartbeat heartbeat;

    // Request queue name
    private static final String SUBSCRIPTION_QUEUE_NAME = "SubscriptionProcessorQueue";

    // Cancel queue name
    private static final String CANCEL_QUEUE_NAME = "cancelQueue";

    // Pool that contains the subscriptions
    private SubscriptionPool subscriptionPool;

    // Authentication Service
    private SessionServiceProxy sessionService;

    // The worker pool that contains the threads that are waiting on requests
    private WorkerPool requestWorkerPool;

    // The worker pool that contains the threads that are waiting on cancels
    private WorkerPool cancelWorkerPool;

    /**
     * Default No Arg Constructor
     * @throws RemoteException
     */
    public SubscriptionService() throws java.rmi.RemoteException {
    }


    /**
     * Order matters: the session proxy must be connected before logon, and logon must finish
     * before the request factory is built, because the factory rejects a null token.
     */
    protected void initService(Properties props) throws Exception {
        this.sessionService = PlatformProxyHelper.getSessionServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY");
        this.sessionService.connect();

        this.subscriptionPool = new SubscriptionPool();

        // Logon
        this.credential = props.getProperty(CREDENTIAL_PROPERTY, USER_ACCOUNT);
        // Blocks, retrying every five seconds, until a session exists; only an authentication
        // failure ends it with an exception.
        logon();

        // For request processing
        SubscriptionRequestWorkerFactory requestWorkerFactory = new SubscriptionRequestWorkerFactory(this.subscriptionPool, this.subscriptionToken);
        // The defaults are 5 threads and a 120000 ms thread lifetime. A non-numeric property makes
        // parseInt throw, which aborts initialization.
        String maxThreadsString = props.getProperty(SubscriptionServicePropertyNames.REQ_POOL_MAX_THREADS, "5");
        String threadTTLString = props.getProperty(SubscriptionServicePropertyNames.REQ_POOL_THREAD_TTL, "120000");
        this.requestWorkerPool = new WorkerPool(SUBSCRIPTION_QUEUE_NAME, requestWorkerFactory, Integer.parseInt(maxThreadsString), Integer.parseInt(threadTTLString));

        // For cancel processing
        SubscriptionCancelWorkerFactory cancelWorkerFactory = new SubscriptionCancelWorkerFactory(this.subscriptionPool);
        maxThreadsString = props.getProperty(SubscriptionServicePropertyNames.CANCEL_POOL_MAX_THREADS, "5");
        threadTTLString = props.getProperty(SubscriptionServicePropertyNames.CANCEL_POOL_THREAD_TTL, "120000");
        // The cancel pool is sized the same way from its own property keys; its factory receives
        // only the pool, not the token.
        this.cancelWorkerPool = new WorkerPool(CANCEL_QUEUE_NAME, cancelWorkerFactory, Integer.parseInt(maxThreadsString), Integer.parseInt(threadTTLString));
    }


    /**
     * Returns null instead of an empty collection when neither pool exists, as before initService
     * or after killService.
     */
    public Collection getQueueStatistics() {
        Collection statList = new ArrayList(1);
        if(this.requestWorkerPool != null) {
            statList.add(this.requestWorkerPool.getStats());
        }
        if(this.cancelWorkerPool != null) {
            statList.add(this.cancelWorkerPool.getStats());
        }
        if(statList.isEmpty()) {
            return null;
        }
        return statList;
    }

    /**
     * The name match ignores case. An unknown name, or a pool that is not yet built or already
     * cleared, yields null.
     */
    public WorkerPoolStats getQueueStatistics(String name) {
        if(name.equalsIgnoreCase(SUBSCRIPTION_QUEUE_NAME)) {
            if(this.requestWorkerPool != null) {
                return this.requestWorkerPool.getStats();
            }
        } else if(name.equalsIgnoreCase(CANCEL_QUEUE_NAME)) {
            if(this.cancelWorkerPool != null) {
                return this.cancelWorkerPool.getStats();
            }
        }
        return null;
    }

    protected void closeService() throws Exception {
        I18nLogManager.logInfo("SUBSCRIPTION", "MSG.018.008.0001", new Object[]{getInstanceName().toString()});
        // After suspension, new registrations are rejected at addWork, while cancels can still be
        // queued.
        this.requestWorkerPool.suspend();
        // worker pool for cancels is not suspended, allow these work until the request queue is completely clear
        I18nLogManager.logInfo("SUBSCRIPTION", "MSG.018.008.0002", new Object[]{getInstanceName().toString()});
    }


    /**
     * Polls every 2 seconds, so at most 30 checks in the 60 seconds. It returns early when the
     * request queue is empty or the thread is interrupted; the cancel queue is not waited on.
     */
    protected void waitForServiceToClear() throws Exception {
        I18nLogManager.logInfo("SUBSCRIPTION", "MSG.018.008.0003");

        // wait up to 60 seconds
        int ttl = 1000 * 60;
        try {
            while(this.requestWorkerPool.hasWork() && ttl > 0) {
                Thread.sleep(2000);
                ttl-=2000;
            }
        } catch(InterruptedException ie) {
            // given up waiting
        }
    }



    protected void killService() {
        // shut down the request and cancel worker pools
        this.requestWorkerPool.shutdown();
        this.cancelWorkerPool.shutdown();

        // log off the user
        try {
            logoff();
        } catch (Exception e) {
            // failure to log off is ignored
        }

        // The fields are nulled after closing, so getQueueStatistics then returns null.
        this.sessionService.close();
        this.requestWorkerPool = null;
        this.cancelWorkerPool = null;
        this.sessionService = null;
        this.subscriptionPool = null;
    }

    /**
     * @see SubscriptionServiceInterface#getSubscriptionsForSession(SessionToken)
     */
    public List getSubscriptionsForSession(SessionToken userToken)
        throws ServiceStateException,
               java.rmi.RemoteException {
        // checkState runs first in each public query and cancel method, before the pool is
        // touched.
        checkState();
        LogManager.logDetail("SUBSCRIPTION", new Object[]{"getSubscriptionsForSession for ", userToken});

        List requests = new ArrayList();
        // Resolves each of the session's request IDs to its Request through the pool.
        List list = this.subscriptionPool.getRequestIDsForSession(userToken);
        Iterator ids = list.iterator();
        while ( ids.hasNext() ) {
            requests.add(this.subscriptionPool.getRequest((RequestID)ids.next()));
        }
        return requests;
    }

    /**
     * @see SubscriptionServiceInterface#getSubscriptionsByDuration(int)
     */
    public List getSubscriptionsByDuration(int milliseconds)
        throws ServiceStateException,
               java.rmi.RemoteException {
        checkState();
        LogManager.logDetail("SUBSCRIPTION", "getSubscriptionsByDuration");

        List requests = new ArrayList();
        long now = System.currentTimeMillis();

        Iterator reqs = this.subscriptionPool.getAllRequests().iterator();
        while(reqs.hasNext()) {
            Request request = (Request)reqs.next();
            // Age is now minus the submit time. For example, a request submitted at 10000 with now
            // at 16000 and milliseconds at 5000 is 6000 old and is included. A value of 0 or less
            // includes every request.
            if (now - request.getSubmittedTimestamp().getTime() >= milliseconds) {
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * @see SubscriptionServiceInterface#getAllSubscriptions()
     */
    public List getAllSubscriptions()
        throws ServiceStateException,
               java.rmi.RemoteException {
        checkState();
        LogManager.logDetail("SUBSCRIPTION", "getAllSubscriptions");

        // Returns the pool's list as is, with no copy made here.
        return this.subscriptionPool.getAllRequests();
    }

    /**
     * @see SubscriptionServiceInterface#getStatus(RequestID)
     */
    public Request getStatus(RequestID requestID)
        throws InvalidRequestIDException,
               ServiceStateException,
               java.rmi.RemoteException {
        checkState();
        LogManager.logDetail("SUBSCRIPTION", new Object[]{"getStatus for ", requestID});
        return this.subscriptionPool.getRequest(requestID);
    }

    /**
     * @see SubscriptionServiceInterface#cancelSubscriptions(SessionToken, boolean)
     */
    public void cancelSubscriptions(SessionToken sessionToken, boolean isClient)
        throws ServiceStateException,
               QueueSuspendedException,
               java.rmi.RemoteException {
        checkState();
        LogManager.logDetail("SUBSCRIPTION", new Object[]{"cancelSubscriptions for ", sessionToken});
        // The token is queued without checks and without using isClient; the cancel workers handle
        // it later.
        this.cancelWorkerPool.addWork(sessionToken);
    }

    /**
     * @see SubscriptionServiceInterface#cancelSubscription(RequestID, boolean)
     */
    public void cancelSubscription(RequestID requestID, boolean isClient)
        throws InvalidRequestIDException,
               ServiceStateException,
               QueueSuspendedException,
               java.rmi.RemoteException {
        checkState();
        LogManager.logDetail("SUBSCRIPTION", new Object[]{"cancelSubscription(", requestID, ")"});
        // An unknown ID is rejected synchronously, but the cancel itself runs later on the cancel
        // queue, so the call returns before it finishes.
        if (!this.subscriptionPool.containsRequest(requestID)) {
            throw new InvalidRequestIDException("ERR.018.008.0036", TextManager.INSTANCE.getText("ERR.018.008.0036", requestID));
        }
        this.cancelWorkerPool.addWork(requestID);
    }

    /**
     * @see SubscriptionServiceInterface#registerSubscription(Request)
     */
    public void registerSubscription(Request request)
        throws QueryParserException,
               QueryValidatorException,
               QueryResolverException,
               BrabeLiaComponentException,
               java.rmi.RemoteException,
               ServiceStateException,
               QueueSuspendedException {
        checkState();

        LogManager.logDetail("SUBSCRIPTION", new Object[]{"registerSubscription: ", request.getRequestID()});

        // Parse the query and quickly validate that it is likely valid
        // before it is queued.
        QueryService.prepareCommand(request);
        // Parse and validation errors from prepareCommand reach the caller directly; only prepared
        // requests are queued.
        this.requestWorkerPool.addWork(request);
    }

    /**
     * Authentication failures are rethrown at once and end the loop. Service, security and
     * component-not-found failures are logged and retried after the wait. Any other exception
     * escapes the loop.
     */
    private void logon() throws BrabeLiaAuthenticationException {
        int SERVICE_CHECK_WAIT = 1000 * 5; //wait 5 seconds for retry
        boolean loggedOn = false;

        while (!loggedOn) {
            try {
                BrabeLiaSessionInfo info =
                    this.sessionService.createSession(
                        USER_ACCOUNT,
                        new PasswordCredentials(this.credential.toCharArray()),
                        APPLICATION,
                        true);
                // The token is set before the heartbeat starts. The heartbeat is given this
                // object, whose ping uses the token.
                this.subscriptionToken = info.getSessionToken();
                loggedOn = true;

                // Start Client Heartbeat to keep sessions alive
                this.heartbeat = new ClientHeartbeat(this);
                this.heartbeat.start();
            } catch (BrabeLiaAuthenticationException ae) {
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0037", ae, new Object[]{"AuthenticationException"});
                throw ae;
            } catch (ServiceException se) {
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0037", se, new Object[]{"ServiceException"});
            } catch (BrabeLiaSecurityException mmse) {
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0037", mmse, new Object[]{"ServiceException"});
            } catch (ComponentNotFoundException cnfe) {
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0037", cnfe, new Object[]{"ComponentNotFoundException"});
            }

            // An interrupted wait is swallowed, and the loop retries immediately.
            if (!loggedOn) {
                logMessage(TextManager.INSTANCE.getText("MSG.018.008.0004"));
                try {
                    Thread.sleep(SERVICE_CHECK_WAIT);
                } catch (InterruptedException inte) { /* Swallow */ }
            }
        }
    }

    private void logoff() throws Exception {
        try {
            // A ServiceException is logged and rethrown; killService discards it.
            this.sessionService.closeSession(this.subscriptionToken.getSessionID());
        } catch (ServiceException se) {
            I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0038", se);
            throw se;
        }
    }


    /**
     * @throws SessionException
     * @see com.brabelia.platform.security.util.Pingable#ping()
     */
    public void ping() throws SessionException {
        try {
            // Any failure of the ping, including a missing token or proxy, is wrapped into a
            // SessionException.
            this.sessionService.pingServer(this.subscriptionToken.getSessionID());
        } catch(Exception e) {
            throw new SessionException(e, "ERR.018.008.0061", TextManager.INSTANCE.getText("ERR.018.008.0061"));
        }
    }

    /**
     * Get the static handler for <code>Exceptions</code>.
     * @return the handler
     */
    public static synchronized SubscriptionExceptionHandler getExceptionHandler() {
        // Synchronized so that concurrent workers cannot each create their own handler.
        if(exceptionHandler == null) {
            exceptionHandler = new SubscriptionExceptionHandler();
        }
        return exceptionHandler;
    }


}
