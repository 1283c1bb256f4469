/*
 * Builds cancel workers that share one subscription pool, and rejects a null pool when the factory
 * is made.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerFactory;

public class SubscriptionCancelWorkerFactory implements QueueWorkerFactory {

	private SubscriptionPool subscriptionPool;
	
    public SubscriptionCancelWorkerFactory(SubscriptionPool pool) {
    	if (pool == null) {
    		throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0024")); //$NON-NLS-1$
    	}
    	subscriptionPool = pool;
    }
    
    /**
     * Returns a new worker over the shared pool; its initialize must run before process, which
     * uses the proxies that initialize connects.
     */
    public QueueWorker createWorker() {    
        return new SubscriptionCancelWorker(subscriptionPool);
    }
}
