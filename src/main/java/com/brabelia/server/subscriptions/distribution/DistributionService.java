package com.brabelia.server.subscriptions.distribution;

import com.brabelia.api.server.Message;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.common.queue.WorkerPool;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.service.controller.AbstractService;
import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.delivery.DeliveryMechanismFactory;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The DistributionService registers and cancels subscriptions with the delivery mechanisms and delivers
 * responses and messages to those delivery mechanisms.
 */
public class DistributionService extends AbstractService implements DistributionServiceInterface {
    
    /**
     * Set once in initService and wrapped read-only. The same list is shared by all three worker
     * factories and by registerSubscription.
     */
    private List deliveryMechanisms;

    /*Queue Names*/
    private final static String DELIVERY_QUEUE_NAME = "SubscriptionDeliveryQueue"; //$NON-NLS-1$
    private final static String MESSAGE_QUEUE_NAME = "SubscriptionMessageQueue"; //$NON-NLS-1$
    private final static String CANCEL_QUEUE_NAME = "SubscriptionCancelQueue"; //$NON-NLS-1$

    /*WorkerPool references*/
    private WorkerPool messageWorkerPool;
    private WorkerPool distributionWorkerPool;
    private WorkerPool cancelWorkerPool;

    public DistributionService() throws RemoteException {

    }

    /**
     * Starts the service.
     */
    protected void initService(Properties props) throws Exception {
        //Get delivery mechanism factories and use to get instances of the mechanisms
        deliveryMechanisms = getDeliveryMechanisms(props.getProperty("DistDeliveryMechanismFactory")); //$NON-NLS-1$
        // Workers in three pools iterate this list concurrently. They lock individual mechanisms,
        // never the list, so the list itself must not change after this point.
        deliveryMechanisms = Collections.unmodifiableList(deliveryMechanisms);

        //Create Worker Factories
        DistributionWorkerFactory distributionWorkerFactory = new DistributionWorkerFactory(deliveryMechanisms);
        MessageWorkerFactory messageWorkerFactory = new MessageWorkerFactory(deliveryMechanisms);
        DistributionCancelWorkerFactory distributionCancelWorkerFactory = new DistributionCancelWorkerFactory(deliveryMechanisms);

        //Get Worker Pool Properties
        String maxThreadsString = props.getProperty(DistributionServicePropertyNames.DISTRIBUTION_POOL_MAX_THREADS, "5"); //$NON-NLS-1$
        // Defaults are 5 threads and a TTL of 120000 for each pool. Integer.parseInt below throws
        // NumberFormatException on a non-numeric value, which fails initService.
        String threadTTLString = props.getProperty(DistributionServicePropertyNames.DISTRIBUTION_POOL_THREAD_TTL, "120000"); //$NON-NLS-1$
        String messageMaxThreadsString = props.getProperty(DistributionServicePropertyNames.DISTRIBUTION_MESSAGE_POOL_MAX_THREADS, "5"); //$NON-NLS-1$
        String messageThreadTTLString = props.getProperty(DistributionServicePropertyNames.DISTRIBUTION_MESSAGE_POOL_THREAD_TTL, "120000"); //$NON-NLS-1$
        String cancelMaxThreadsString = props.getProperty(DistributionServicePropertyNames.DISTRIBUTION_CANCEL_POOL_MAX_THREADS, "5"); //$NON-NLS-1$
        String cancelThreadTTLString = props.getProperty(DistributionServicePropertyNames.DISTRIBUTION_CANCEL_POOL_THREAD_TTL, "120000"); //$NON-NLS-1$

        //Create the Worker Pools
        distributionWorkerPool = new WorkerPool(DELIVERY_QUEUE_NAME, distributionWorkerFactory, Integer.parseInt(maxThreadsString), Integer.parseInt(threadTTLString));
        // Each kind of work gets its own pool, named by the queue constants.
        // getQueueStatistics(String) finds pools by these names.
        messageWorkerPool = new WorkerPool(MESSAGE_QUEUE_NAME, messageWorkerFactory, Integer.parseInt(messageMaxThreadsString), Integer.parseInt(messageThreadTTLString));
        cancelWorkerPool = new WorkerPool(CANCEL_QUEUE_NAME, distributionCancelWorkerFactory, Integer.parseInt(cancelMaxThreadsString), Integer.parseInt(cancelThreadTTLString));

    }

    /*
     *  Returns the statistics of the existing worker pools, or null if there are none.
     */
    public Collection getQueueStatistics() {
        // Pools are null before initService and after killService. If none exist, null is returned
        // instead of an empty collection.
        Collection statList = new ArrayList(1);
        if(distributionWorkerPool != null) {
            statList.add(distributionWorkerPool.getStats());
        }
        if(messageWorkerPool != null) {
            statList.add(messageWorkerPool.getStats());
        }
        if(cancelWorkerPool != null) {
            statList.add(cancelWorkerPool.getStats());
        }
        if(statList.isEmpty()) {
            return null;
        }

        return statList;
    }

    /*
     *  Returns the statistics of the named worker pool, or null if it is unknown or does not exist.
     */
    public WorkerPoolStats getQueueStatistics(String name) {
        // Names match case-insensitively, so "subscriptiondeliveryqueue" finds the delivery pool.
        // name must not be null.
        if(name.equalsIgnoreCase(DELIVERY_QUEUE_NAME)) {
            if(distributionWorkerPool != null) {
                return distributionWorkerPool.getStats();
            }
            return null;
        }

        if (name.equalsIgnoreCase(MESSAGE_QUEUE_NAME)) {
            if(messageWorkerPool != null) {
                return messageWorkerPool.getStats();
            }
            return null;
        }

        if (name.equalsIgnoreCase(CANCEL_QUEUE_NAME)) {
            if(cancelWorkerPool != null) {
                return cancelWorkerPool.getStats();
            }
            return null;
        }

        return null;
    }

	
	
    /**
     * factories is a comma-separated list of DeliveryMechanismFactory class names. Each class
     * needs a public no-arg constructor and yields one mechanism, in list order. A null argument
     * makes StringTokenizer throw NullPointerException, and an empty string yields an empty list.
     * Any loading failure propagates and aborts initService.
     */
    private List getDeliveryMechanisms(String factories) throws Exception {
        Class c;
        DeliveryMechanism dm;
        DeliveryMechanismFactory dmf;
        StringTokenizer tokenizer = new StringTokenizer(factories, ","); //$NON-NLS-1$
        String token;
        List deliveryMechanisms = new ArrayList();
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
            c = Class.forName(token);
            dmf = (DeliveryMechanismFactory)c.newInstance();
            dm = dmf.create();
            deliveryMechanisms.add(dm);
        }
        return deliveryMechanisms;
    }

    /**
     * Suspends the service. The delivery and message worker pools are suspended.
     */
    protected void closeService() throws Exception {
        I18nLogManager.logInfo("DISTRIBUTION", "MSG.018.008.0001", new Object[] {getInstanceName().toString()});  //$NON-NLS-1$ //$NON-NLS-2$
        // The cancel pool is left running here. After this, addWork on these two pools throws
        // QueueSuspendedException, which deliverResponse and deliverMessage rethrow.
        distributionWorkerPool.suspend();
        messageWorkerPool.suspend();
        I18nLogManager.logInfo("DISTRIBUTION", "MSG.018.008.0002", new Object[] {getInstanceName().toString()});  //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Waits for the service to clear. For this service, it waits for the delivery and message worker pools to finish processing.
     * It is suspended during this time. It will wait up to 1 minute for the queues to clear.
     */
    protected void waitForServiceToClear() throws Exception {
        I18nLogManager.logInfo("DISTRIBUTION", "MSG.018.008.0003"); //$NON-NLS-1$ //$NON-NLS-2$
        // Polls every 2000 ms for at most 60000 ms, so there are up to 30 checks. An interrupt
        // ends the wait early without an error.
        int ttl = 60000;
        int waitTime = 2000;
        try {
            while ((distributionWorkerPool.hasWork() || messageWorkerPool.hasWork()) && (ttl > 0)) {
                Thread.sleep(waitTime);
                ttl = ttl - waitTime;
            }
        } catch (InterruptedException ie) {
            //nothing to do here
        }
    }

    /**
     * Kills the service by shutting down all worker pools.
     */
    protected void killService() {
        LogManager.logInfo("DISTRIBUTION", "killService"); //$NON-NLS-1$ //$NON-NLS-2$
        // Each reference is nulled after shutdown so that getQueueStatistics reports the pool as
        // absent.
        distributionWorkerPool.shutdown();
        distributionWorkerPool = null;
        messageWorkerPool.shutdown();
        messageWorkerPool = null;
        cancelWorkerPool.shutdown();
        cancelWorkerPool = null;
    }

    /**
     * Register a subscription with every delivery mechanism.
     * @param mapping the SubscriptionDeliveryMapping of the request whose Response will be delivered
     * @throws ServiceStateException if the service is not open
     */
    public void registerSubscription(SubscriptionDeliveryMapping mapping) throws RemoteException, ServiceStateException {
        checkState();
        LogManager.logDetail("DISTRIBUTION", new Object[] {"registerSubscription(", mapping.getRequestID(), ")"}); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$ //$NON-NLS-4$
        // Registration runs synchronously on the caller's thread, while cancellation is queued.
        // Each mechanism is locked during the call, the same lock the cancel workers take.
        Iterator iter = deliveryMechanisms.iterator();
        DeliveryMechanism dm;
        while (iter.hasNext()) {
            dm = (DeliveryMechanism)iter.next();
            synchronized (dm) {
                dm.register(mapping);
            }
        }
    }

    /**
     * Cancel a subscription by queuing its removal from the delivery mechanisms.
     * @param requestID the RequestID of the request whose subscription is cancelled
     * @throws ServiceStateException if the service is not open
     * @throws QueueSuspendedException if the worker pool task queue has been suspended
     */
    public void cancelSubscription(RequestID requestID) throws RemoteException, ServiceStateException, QueueSuspendedException {
        checkState();
        LogManager.logDetail("DISTRIBUTION", new Object[] {"cancelSubscription(", requestID, ")"}); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$ //$NON-NLS-4$
        // Removal happens later on a cancel-pool thread, so delivery to this subscription can
        // still occur after this method returns.
        cancelWorkerPool.addWork(requestID);
    }

    /**
     * Queue a Response for delivery to the delivery mechanisms.
     * @param response the Response to deliver
     * @throws QueueSuspendedException if the worker pool task queue has been suspended
     */
    public void deliverResponse(Response response) throws RemoteException, QueueSuspendedException {
        // This only enqueues; the mechanisms receive the response on a delivery-pool thread. A
        // suspended pool is logged and rethrown to the caller.
        LogManager.logDetail("DISTRIBUTION", new Object[] {"deliverResponse(", response.getRequestID(), ")"}); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$ //$NON-NLS-4$
        try {
            distributionWorkerPool.addWork(response);
        } catch (QueueSuspendedException e) {
            LogManager.logDetail("DISTRIBUTION", e, new Object[] {"Could not deliver subscription response for ", response.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }
    }

    /**
     * Queue a Message for delivery to the delivery mechanisms.
     * @param message the Message to deliver
     * @param requestID the RequestID the message belongs to
     * @throws QueueSuspendedException if the worker pool task queue has been suspended
     */
    public void deliverMessage(Message message, RequestID requestID) throws RemoteException, QueueSuspendedException {
        LogManager.logDetail("DISTRIBUTION", new Object[] {"DistributionService.deliverMessage(", message, ")"}); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$ //$NON-NLS-4$
        try {
            // The message and its request ID are queued together as one DistributionMessage work
            // item.
            messageWorkerPool.addWork(new DistributionMessage(message, requestID));
        } catch (QueueSuspendedException e) {
            LogManager.logDetail("DISTRIBUTION", e, new Object[] {"Could not deliver message: ", message}); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }
    }
	

	
}
