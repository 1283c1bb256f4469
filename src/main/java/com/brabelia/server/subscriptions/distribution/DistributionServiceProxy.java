/*
 * Client-side proxy that sends subscription registrations and cancellations to the distribution
 * service instances supplied by the ServiceProxy base. A registration stops at the first instance
 * that accepts it, while a cancellation is sent to every instance. Each instance is retried only
 * on connection failures, with a 250 ms pause between attempts, and an instance that does not
 * succeed is marked bad. If there are no instances, a ComponentNotFoundException is thrown; if
 * instances exist but none succeeds, a ComponentNotAvailableException is thrown.
 */
package com.brabelia.server.subscriptions.distribution;

import com.brabelia.api.exception.ComponentNotAvailableException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.platform.service.api.exception.ServiceClosedException;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceNotInitializedException;
import com.brabelia.platform.service.proxy.ServiceProxy;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;

import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * DistributionServiceProxy forwards subscription registrations and cancellations to the Distribution Services.
 */
public class DistributionServiceProxy extends ServiceProxy {
    /**
     * The service type and the proxied service name both resolve to the same SERVICE_NAME
     * constant.
     */
    public String getServiceType() {
        return DistributionServiceInterface.SERVICE_NAME;
    }

    /**
     * @see ServiceProxy#getServiceNameForProxy()
     */
    protected String getServiceNameForProxy() {
        return DistributionServiceInterface.SERVICE_NAME;
    }

    public DistributionServiceInterface getCurrentService() throws ServiceException{
        // Casts whatever instance getNextInstance returns to the distribution interface.
        return (DistributionServiceInterface)getNextInstance();
    }

    public void registerSubscription(SubscriptionDeliveryMapping mapping) throws BrabeLiaComponentException, ServiceException {
        checkConnection();

        // Get the instances of the Distribution Services
        Iterator services = getInstances().iterator();

        // An empty instance list is reported as not found, which is kept apart from the
        // not-available error thrown when instances exist but all of them fail.
        if (!services.hasNext()) {
            //If there are no Distribution Services for this cluster, throw the ComponentNotFoundException
            ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.008.0013",TextManager.INSTANCE.getText("ERR.018.008.0013", mapping.getRequestID())); //$NON-NLS-1$ //$NON-NLS-2$
            logException(cnfe);
            throw cnfe;
        }

        DistributionServiceInterface service = null;
        // The loop tests i != retryLimit, so a limit of 3 gives attempts 0, 1 and 2, and a limit
        // of 0 never calls the instance at all.
        int retryLimit = getRetryLimit();
        RemoteException re = null;
        while (services.hasNext()) {
            service = (DistributionServiceInterface)services.next();
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        service.registerSubscription(mapping);
                        // Returning on the first success means the mapping is registered with
                        // exactly one instance: the first one that accepts it.
                        return;
                    } catch(RemoteException e) {
                        re = e;
                        // Only connection-level failures are retried. Any other RemoteException
                        // ends the attempts on this instance at once.
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException ie) {
                                // Restores the interrupt flag instead of swallowing it, and the
                                // loop still goes on to the next attempt.
                                Thread.currentThread().interrupt();
                            }
                            continue;
                        }
                        //This is an unexpected exception
                        break;
                    }
                }
                if (re != null) {
                    I18nLogManager.logCritical("DISTRIBUTION", "ERR.018.008.0014", re); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // Reached only when no attempt succeeded, because a success returns. The instance
                // is flagged bad before the next one is tried.
                markInstanceAsBad(service);
            } catch(ServiceNotInitializedException snie) {
                I18nLogManager.logDetail("DISTRIBUTION", "ERR.018.008.0015", snie); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(ServiceClosedException sce) {
                markInstanceAsBad(service);
                I18nLogManager.logDetail("DISTRIBUTION", "ERR.018.008.0016", sce); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        //If a valid Distribution Service was not found, throw a ComponentNotAvailableException indicating a
        //low level problem occurred and the service was not available.
        ComponentNotAvailableException cnae = new ComponentNotAvailableException("ERR.018.008.0013", TextManager.INSTANCE.getText("ERR.018.008.0013", mapping.getRequestID())); //$NON-NLS-1$ //$NON-NLS-2$
        // The failure is logged before it is thrown, so it is recorded even if the caller discards
        // it.
        logException(cnae);
        throw cnae;
    }

    public void cancelSubscription(RequestID requestID) throws BrabeLiaComponentException, ServiceException {
        checkConnection();

        // Get the instances of the Distribution Services
        Iterator services = getInstances().iterator();

        // Becomes true once any instance accepts the cancel. The call then succeeds even if other
        // instances failed.
        boolean foundService = false;
        if(!services.hasNext()) {
            //If there are no Distribution Services for this cluster, throw the ComponentNotFoundException
            ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.008.0017",TextManager.INSTANCE.getText("ERR.018.008.0017", requestID)); //$NON-NLS-1$ //$NON-NLS-2$
            logException(cnfe);
            throw cnfe;
        }

        DistributionServiceInterface service = null;
        boolean called;
        int retryLimit = getRetryLimit();
        RemoteException re = null;
        // Unlike registration, the cancel goes to every instance, so the loop keeps going after a
        // success.
        while (services.hasNext()) {
            service = (DistributionServiceInterface)services.next();
            // Reset for each instance, so the logging and bad-marking below reflect only this
            // instance's attempts.
            called = false;
            try {
                for (int i = 0; i != retryLimit; i++) {
                    try {
                        service.cancelSubscription(requestID);
                        called = true;
                        foundService = true;
                        // This break leaves only the retry loop; the outer loop moves on to the
                        // next instance.
                        break;
                    } catch(RemoteException e) {
                        re = e;
                        if (e instanceof ConnectException || e instanceof ConnectIOException) {
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException ie) {
                                Thread.currentThread().interrupt();
                            }
                            continue;
                        }
                        //This is an unexpected exception
                        break;
                    }
                }
                if (!called && re != null) {
                    I18nLogManager.logCritical("DISTRIBUTION", "ERR.018.008.0014", re); //$NON-NLS-1$ //$NON-NLS-2$
                }
                if (!called) {
                    markInstanceAsBad(service);
                }
            } catch(QueueSuspendedException qse) {
                LogManager.logDetail("DISTRIBUTION", qse, "Cannot cancelSubscription, service is suspended."); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(ServiceNotInitializedException snie) {
                LogManager.logDetail("DISTRIBUTION", snie, "Cannot cancelSubscription, service is not initialized."); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(ServiceClosedException sce) {
                LogManager.logDetail("DISTRIBUTION", sce, "Cannot cancelSubscription with service, service is closed."); //$NON-NLS-1$ //$NON-NLS-2$
                markInstanceAsBad(service);
            }
        }
        // Example: with two instances where the first is closed and the second accepts the cancel,
        // foundService is true and nothing is thrown.
        if (!foundService) {
            //If a valid Distribution Service was not found, throw a ComponentNotAvailableException indicating a low level problem occurred and the service was not available.
            ComponentNotAvailableException cnae = new ComponentNotAvailableException("ERR.018.008.0017", TextManager.INSTANCE.getText("ERR.018.008.0017", requestID)); //$NON-NLS-1$ //$NON-NLS-2$
            logException(cnae);
            throw cnae;
        }
    }
}
