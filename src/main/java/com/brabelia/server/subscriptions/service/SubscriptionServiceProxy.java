package com.brabelia.server.subscriptions.service;

import com.brabelia.api.exception.ComponentNotAvailableException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceNotFoundException;
import com.brabelia.platform.service.api.exception.ServiceNotInitializedException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.service.proxy.ServiceProxy;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;

import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Client-side proxy that forwards subscription calls to the instances returned by getInstances().
 * Single-request operations stop at the first instance that succeeds. Session-wide cancel and the
 * list queries visit every instance and combine the outcome.
 */
public class SubscriptionServiceProxy extends ServiceProxy {

    /** 
     * @see com.brabelia.platform.service.proxy.ServiceProxy#getServiceType()
     */
    public String getServiceType() {
        // Returns the same literal as getServiceNameForProxy().
        return "SubscriptionService"; //$NON-NLS-1$
    }

    /** 
     * @see com.brabelia.platform.service.proxy.ServiceProxy#getServiceNameForProxy()
     */
    protected String getServiceNameForProxy() {
        return "SubscriptionService"; //$NON-NLS-1$
    }

    /** 
     * Helper method to cast the {@link Service} interface into the
     * @return SubscriptionServiceInterface, (the interface of the Subscription
     *  Service
     * @throws ServiceException if a ServiceInstance could not be found or if there was a 
     * <code>ClassCastException</code>
     */
    protected SubscriptionServiceInterface getCurrentService() throws ServiceException {
        // Returns whichever instance getNextInstance() picks. The cast assumes every instance of
        // this service implements SubscriptionServiceInterface.
        return (SubscriptionServiceInterface)getNextInstance();
    }

    /** 
     * Registers a Subscription request to be processed.
     * @param request
     * @throws QueryParserException
     * @throws QueryResolverException
     * @throws QueryValidatorException
     * @throws BrabeLiaComponentException
     * @throws ComponentNotAvailableException if no Service Instance could process the request, raised as last Exception
     * @throws ComponentNotFoundException if this service is not found or has no instances
     */
    public void registerSubscription(Request request)
        throws QueryParserException, QueryResolverException, QueryValidatorException, BrabeLiaComponentException, ServiceException {
        // Every operation checks the connection before it looks up any instance.
        checkConnection();

        // Check availability of at least one live instance
        Iterator services;
        try {
            // A failed lookup and an empty pool both end in ComponentNotFoundException with the
            // same message key. Only the lookup failure keeps the cause.
            services = getInstances().iterator();
        }
        catch (ServiceNotFoundException e) {
            ComponentNotFoundException cnfe = new ComponentNotFoundException(e, "ERR.018.008.0039", TextManager.INSTANCE.getText("ERR.018.008.0039", request.getRequestID()));//$NON-NLS-1$ //$NON-NLS-2$
            logException(cnfe);
            throw cnfe;
        }

        if (!services.hasNext()) {
            ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.008.0039", TextManager.INSTANCE.getText("ERR.018.008.0039", request.getRequestID()));//$NON-NLS-1$ //$NON-NLS-2$
            logException(cnfe);
            throw cnfe;
        }

        SubscriptionServiceInterface service = null;
        // The retry limit counts attempts per instance, not in total. Because the loop tests i !=
        // retryLimit, a limit of zero makes no call at all, leaves re null, and still marks the
        // instance bad.
        int retryLimit = getRetryLimit();
        int deadServices = 0;
        int suspendedServices = 0;
        RemoteException re = null;

        // Instances are tried in iterator order until one accepts the request. A suspended queue
        // is counted but left in the pool. A not-initialized instance is only logged. A
        // ServiceStateException marks the instance bad without adding to deadServices, so the two
        // counters can sum to less than the number of instances tried.
        while (services.hasNext()) {
            service = (SubscriptionServiceInterface)services.next();
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        service.registerSubscription(request);
                        return;     // Success!!
                    }
                    catch (RemoteException e) {
                        re = e;
                        // Only connection-level failures are retried, each after a 250 ms pause.
                        // With a limit of 3, an unreachable instance costs about 750 ms of
                        // sleeping before the next one is tried. Any other RemoteException ends
                        // the attempts on this instance at once.
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            continue;   // Retry
                        }
                        break;
                    }
                }
                // If we got here, we failed every retry, so mark bad
                if (re != null) {
                    I18nLogManager.logCritical("SUBSCRIPTION", "ERR.018.008.0040", re); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // Reached only when no attempt returned, either because every attempt failed or
                // because the limit was zero.
                markInstanceAsBad(service);
                deadServices++;
            }
            catch (QueueSuspendedException e) {
                // Leave in the pool, since it may recover; see if another instance will work
                suspendedServices++;
            }
            catch (ServiceNotInitializedException snie) {
                // Leave in the pool, since it may get started soon
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0041", snie); //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch(ServiceStateException sse) {
                // Must have died while we were calling it.
                markInstanceAsBad(service);
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0042", sse);  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        // Reached only when no instance accepted the request. The message carries the request ID
        // and the dead and suspended counts.
        ComponentNotAvailableException cnae = new ComponentNotAvailableException("ERR.018.008.0043", //$NON-NLS-1$
        		TextManager.INSTANCE.getText("ERR.018.008.0043", new Object[] { request.getRequestID(), new Integer(deadServices), new Integer(suspendedServices) }) //$NON-NLS-1$
        		);
        logException(cnae);
        throw cnae;
    }

    /**
     * Stops at the first instance that cancels the subscription. An InvalidRequestIDException from
     * one instance is ignored and the next is tried, since the ID may live elsewhere. If no
     * instance succeeds, the result is InvalidRequestIDException even when every instance failed
     * for other reasons. The suspended count goes into its message.
     */
    public void cancelSubscription(RequestID requestID, boolean isClient)
    throws InvalidRequestIDException, ComponentNotFoundException, ServiceException {
        checkConnection();

        // Check availability of at least one live instance
        Iterator services;
        try {
            services = getInstances().iterator();
        }
        catch (ServiceNotFoundException e) {
            ComponentNotFoundException cnfe = new ComponentNotFoundException(e, "ERR.018.008.0044", TextManager.INSTANCE.getText("ERR.018.008.0044", requestID));//$NON-NLS-1$ //$NON-NLS-2$
            logException(cnfe);
            throw cnfe;
        }

        if (!services.hasNext()) {
            ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.008.0044",  //$NON-NLS-1$ 
            		TextManager.INSTANCE.getText("ERR.018.008.0044", requestID)); //$NON-NLS-1$ 
            logException(cnfe);
            throw cnfe;
        }

        SubscriptionServiceInterface service = null;
        int retryLimit = getRetryLimit();
        int suspendedServices = 0;
        RemoteException re = null;

        while(services.hasNext()) {
            service = (SubscriptionServiceInterface)services.next();
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        service.cancelSubscription(requestID, isClient);
                        return;     // Success!!
                    }
                    catch (RemoteException e) {
                        re = e;
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            continue;   // Retry
                        }
                        break;
                    }
                }
                // If we got here, we failed every retry, so mark bad
                if (re != null) {
                    I18nLogManager.logCritical("SUBSCRIPTION", "ERR.018.008.0040", re);//$NON-NLS-1$ //$NON-NLS-2$
                }
                // Unlike registerSubscription, no dead-instance count is kept here.
                markInstanceAsBad(service);
            }
            catch (QueueSuspendedException qse){
                // Leave in the pool, since it may recover; see if another instance will work
                suspendedServices++;
            }
            catch (InvalidRequestIDException e) {
                // Not a serious error, since this instance may not have the ID
            }
            catch (ServiceNotInitializedException snie) {
                // Leave in the pool, since it may get started soon                
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0045", snie);  //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch(ServiceStateException sse) {
                // Must have died while we were calling it.
                markInstanceAsBad(service);
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0046", sse);  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        // We didn't find the request ID
        InvalidRequestIDException ex = new InvalidRequestIDException("ERR.018.008.0047",  //$NON-NLS-1$ 
        		TextManager.INSTANCE.getText("ERR.018.008.0047", requestID, new Integer(suspendedServices))); //$NON-NLS-1$
        logException(ex);
        throw ex;
    }

    /**
     * Broadcasts the cancel to every instance instead of stopping at the first success. A failed
     * lookup or an empty pool returns silently, unlike the single-request operations. A failure on
     * one instance never stops the rest, and the method never reports a failure to the caller.
     */
    public void cancelSubscriptions(SessionToken sessionToken, boolean isClient)
    throws ComponentNotFoundException, ServiceException {
        checkConnection();

        // Check availability of at least one live instance
        Iterator services;
        try {
            services = getInstances().iterator();
        }
        catch (ServiceNotFoundException e) {
            return;
        }

        if (!services.hasNext()) {
            return;
        }

        SubscriptionServiceInterface service = null;
        int retryLimit = getRetryLimit();
        RemoteException re = null;
        while (services.hasNext()) {
            service = (SubscriptionServiceInterface)services.next();
            // Tracks whether this instance accepted the call. Success breaks out of the retry loop
            // instead of returning, so this flag alone separates success from exhausted retries.
            boolean called = false;
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        service.cancelSubscriptions(sessionToken, isClient);
                        called = true;
                        break;
                    }
                    catch (RemoteException e) {
                        re = e;
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            continue;   // Retry
                        }
                        break;
                    }
                }
                if (!called && re != null) {
                    I18nLogManager.logCritical("SUBSCRIPTION", "ERR.018.008.0040", re);//$NON-NLS-1$ //$NON-NLS-2$
                }
                // If we got here, we failed every retry, so mark bad
                if (!called) {
                    markInstanceAsBad(service);
                }
            }
            catch (QueueSuspendedException e) {
                // Leave in the pool, since it may recover; see if another instance will work
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0048", e);  //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch (ServiceNotInitializedException snie) {
                // Leave in the pool, since it may get started soon
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0049", snie);  //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch(ServiceStateException sse) {
                // Must have died while we were calling it.
                markInstanceAsBad(service);
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0050", sse); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    } 

    /**
     * Returns the status from the first instance that knows the request ID. Instances that do not
     * know it are skipped. When none answers, whether because none knew the ID or all failed, the
     * result is InvalidRequestIDException.
     */
    public Request getStatus(RequestID requestID)
    throws InvalidRequestIDException, ComponentNotFoundException, ServiceException {
        checkConnection();

        // Check availability of at least one live instance
        Iterator services;
        try {
            services = getInstances().iterator();
        }
        catch (ServiceNotFoundException e) {
            ComponentNotFoundException cnfe = new ComponentNotFoundException(e, "ERR.018.008.0051", TextManager.INSTANCE.getText("ERR.018.008.0051", requestID));//$NON-NLS-1$ //$NON-NLS-2$
            logException(cnfe);
            throw cnfe;
        }

        if (!services.hasNext()) {
            ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.008.0051", TextManager.INSTANCE.getText("ERR.018.008.0051", requestID));//$NON-NLS-1$ //$NON-NLS-2$
            logException(cnfe);
            throw cnfe;
        }

        SubscriptionServiceInterface service = null;
        int retryLimit = getRetryLimit();
        RemoteException re = null;
        while (services.hasNext()) {
            service = (SubscriptionServiceInterface)services.next();
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        return service.getStatus(requestID);
                    }
                    catch (RemoteException e) {
                        re = e;
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            continue;   // Retry
                        }
                        break;
                    }
                }
                // If we got here, we failed every retry, so mark bad
                if (re != null) {
                    I18nLogManager.logCritical("SUBSCRIPTION", "ERR.018.008.0040", re); //$NON-NLS-1$ //$NON-NLS-2$
                }
                markInstanceAsBad(service);
            }
            catch (InvalidRequestIDException e) {
                // Not a serious error, since this instance may not have the ID
            }
            catch (ServiceNotInitializedException snie) {
                // Leave in the pool, since it may get started soon
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0052", snie);  //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch(ServiceStateException sse) {
                // Must have died while we were calling it.
                markInstanceAsBad(service);
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0053", sse);  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        // We didn't find the request ID
        InvalidRequestIDException ex = new InvalidRequestIDException("ERR.018.008.0054",  //$NON-NLS-1$
        		TextManager.INSTANCE.getText("ERR.018.008.0054", requestID)); //$NON-NLS-1$
        logException(ex);
        throw ex;
    } 

    /**
     * Merges the subscriptions of every instance into one list in iterator order, with no
     * duplicate removal. An instance that fails contributes nothing, so the list can be partial
     * without any error reaching the caller. If the service is not found or has no instances, the
     * list is empty.
     */
    public List getAllSubscriptions() throws ServiceException {
        checkConnection();
        List requests = new ArrayList();

        // Check availability of at least one live instance
        Iterator services;
        try {
            services = getInstances().iterator();
        }
        catch (ServiceNotFoundException e) {
            return requests;
        }

        if (!services.hasNext()) {
            return requests;
        }

        SubscriptionServiceInterface service = null;
        int retryLimit = getRetryLimit();
        RemoteException re = null;
        while (services.hasNext()) {
            service = (SubscriptionServiceInterface)services.next();
            boolean called = false;
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        // Results are added only after the remote call returns, so a failed
                        // attempt adds nothing. Success breaks the loop, so one instance's results
                        // are never added twice.
                        requests.addAll(service.getAllSubscriptions());
                        called = true;
                        break;
                    }
                    catch (RemoteException e) {
                        re = e;
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            continue;   // Retry
                        }
                        break;
                    }
                }
                if (!called && re != null) {
                    I18nLogManager.logCritical("SUBSCRIPTION", "ERR.018.008.0040", re);//$NON-NLS-1$ //$NON-NLS-2$
                }
                // If we got here, we failed every retry, so mark bad
                if (!called) {
                    markInstanceAsBad(service);
                }
            }
            catch (ServiceNotInitializedException snie) {
                // Leave in the pool, since it may get started soon
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0055", snie);  //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch(ServiceStateException sse) {
                // Must have died while we were calling it.
                markInstanceAsBad(service);
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0056", sse);  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return requests;
    } 

    /**
     * Passes seconds unchanged to each instance and merges the results the same way
     * getAllSubscriptions does. A partial or empty list is possible under the same conditions.
     */
    public List getSubscriptionsByDuration(int seconds) throws ServiceException {
        checkConnection();
        List requests = new ArrayList();

        // Check availability of at least one live instance
        Iterator services;
        try {
            services = getInstances().iterator();
        }
        catch (ServiceNotFoundException e) {
            return requests;
        }

        if (!services.hasNext()) {
            return requests;
        }

        SubscriptionServiceInterface service = null;
        int retryLimit = getRetryLimit();
        RemoteException re = null;
        while (services.hasNext()) {
            service = (SubscriptionServiceInterface)services.next();
            boolean called = false;
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        requests.addAll(service.getSubscriptionsByDuration(seconds));
                        called = true;
                        break;
                    }
                    catch (RemoteException e) {
                        re = e;
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            continue;   // Retry
                        }
                        break;
                    }
                }
                if (!called && re != null) {
                    I18nLogManager.logCritical("SUBSCRIPTION", "ERR.018.008.0040", re); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // If we got here, we failed every retry, so mark bad
                if (!called) {
                    markInstanceAsBad(service);
                }
            }
            catch (ServiceNotInitializedException snie) {
                // Leave in the pool, since it may get started soon
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0057", snie);  //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch(ServiceStateException sse) {
                // Must have died while we were calling it.
                markInstanceAsBad(service);
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0058", sse);  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return requests;
    }

    /**
     * Merges each instance's subscriptions for the given session the same way getAllSubscriptions
     * does. An instance that fails contributes nothing.
     */
    public List getSubscriptionsForSession(SessionToken userToken) throws ServiceException {
        checkConnection();
        List requests = new ArrayList();

        // Check availability of at least one live instance
        Iterator services;
        try {
            services = getInstances().iterator();
        }
        catch (ServiceNotFoundException e) {
            return requests;
        }

        if (!services.hasNext()) {
            return requests;
        }

        SubscriptionServiceInterface service = null;
        int retryLimit = getRetryLimit();
        RemoteException re = null;
        while (services.hasNext()) {
            service = (SubscriptionServiceInterface)services.next();
            boolean called = false;
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        requests.addAll(service.getSubscriptionsForSession(userToken));
                        called = true;
                        break;
                    }
                    catch (RemoteException e) {
                        re = e;
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            continue;   // Retry
                        }
                        break;
                    }
                }
                if (!called && re != null) {
                    I18nLogManager.logCritical("SUBSCRIPTION", "ERR.018.008.0040", re);//$NON-NLS-1$ //$NON-NLS-2$
                }
                // If we got here, we failed every retry, so mark bad
                if (!called) {
                    markInstanceAsBad(service);
                }
            }
            catch (ServiceNotInitializedException snie) {
                // Leave in the pool, since it may get started soon
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0059", snie);  //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch(ServiceStateException sse) {
                // Must have died while we were calling it.
                markInstanceAsBad(service);
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0060", sse);  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return requests;
    }
}
