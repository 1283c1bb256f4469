/*
 * Property keys for the distribution service: a thread cap and a thread time-to-live for each of
 * its three worker pools, plus the key naming the delivery-mechanism factories. The private
 * constructor keeps the class from being instantiated.
 */
package com.brabelia.server.subscriptions.distribution;

/**
 * Property names used by the DistributionService.
 */
public class DistributionServicePropertyNames {

    /* WorkerPool fields */
    public static final String DISTRIBUTION_POOL_MAX_THREADS = "DistReqPoolMaxThreads"; //$NON-NLS-1$
    /**
     * Read as an int with Integer.parseInt; when absent the service uses 120000, and the
     * thread-cap keys fall back to 5.
     */
    public static final String DISTRIBUTION_POOL_THREAD_TTL = "DistPoolThreadTTL"; //$NON-NLS-1$
    public static final String DISTRIBUTION_MESSAGE_POOL_MAX_THREADS = "MessagePoolMaxThreads"; //$NON-NLS-1$
    public static final String DISTRIBUTION_MESSAGE_POOL_THREAD_TTL = "MessagePoolThreadTTL"; //$NON-NLS-1$
    public static final String DISTRIBUTION_CANCEL_POOL_MAX_THREADS = "CancelPoolMaxThreads"; //$NON-NLS-1$
    public static final String DISTRIBUTION_CANCEL_POOL_THREAD_TTL = "CancelPoolThreadTTL"; //$NON-NLS-1$

    /**
     * Its value is a comma-separated list of factory class names, each loaded by reflection and
     * created with its no-argument constructor.
     */
    public static final String DISTRIBUTION_DELIVERY_MECHANISM_FACTORY = "DistDeliveryMechanismFactory"; //$NON-NLS-1$
    
    /**
     * Constructor for DistributionServicePropertyNames.
     */
    private DistributionServicePropertyNames() {
    }

}
