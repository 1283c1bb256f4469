/*
 * Names the service properties that initService reads to size the request and cancel worker pools
 * and set their thread lifetimes.
 */
package com.brabelia.server.subscriptions.service;

public class SubscriptionServicePropertyNames {

    public static final String REQ_POOL_MAX_THREADS = "ReqPoolMaxThreads";
    public static final String REQ_POOL_THREAD_TTL = "ReqPoolThreadTTL";
    public static final String CANCEL_POOL_MAX_THREADS = "CancelPoolMaxThreads";
    public static final String CANCEL_POOL_THREAD_TTL = "CancelPoolThreadTTL";
    
    /** uninstantiatable */
    private SubscriptionServicePropertyNames() {
    }
    
}
