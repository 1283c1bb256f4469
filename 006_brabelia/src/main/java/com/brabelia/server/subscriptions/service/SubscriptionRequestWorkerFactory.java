/*
 * Creates SubscriptionRequestWorker instances for the subscription request queue, passing each one
 * the same pool and subscription-user token.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerFactory;
import com.brabelia.platform.security.api.SessionToken;

public class SubscriptionRequestWorkerFactory implements QueueWorkerFactory {

    // Pool that contains the registered subscription
    private SubscriptionPool subscriptionPool;

    // This is the token used for the subscription user
    private SessionToken subscriptionToken;
    
    public SubscriptionRequestWorkerFactory(SubscriptionPool subscriptionPool, SessionToken subscriptionToken) {
        // Both arguments are checked here, so a worker never receives a null pool or token from
        // this factory.
        if(subscriptionPool == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0024"));
        }
        if(subscriptionToken == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0035"));
        }
        this.subscriptionPool = subscriptionPool;
        this.subscriptionToken = subscriptionToken;
    }

    /**
     * @see QueueWorkerFactory#createWorker()
     */
    public QueueWorker createWorker() {
        // Each worker gets the shared pool and token but opens its own service proxies in
        // initialize.
        return new SubscriptionRequestWorker(this.subscriptionPool, this.subscriptionToken);
    }
        
}
