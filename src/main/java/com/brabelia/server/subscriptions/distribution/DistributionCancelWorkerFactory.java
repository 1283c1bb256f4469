/*
 * Queue worker factory that gives each cancel worker it creates the same delivery-mechanism list.
 */
package com.brabelia.server.subscriptions.distribution;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerFactory;

import java.util.List;

public class DistributionCancelWorkerFactory implements QueueWorkerFactory {
    
    private List deliveryMechanisms;

    public DistributionCancelWorkerFactory(List deliveryMechanisms) {
        // A null list fails here, at construction, instead of later when a worker first iterates
        // it.
        if (deliveryMechanisms == null) {
            throw new java.lang.IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0006"));
        }
        this.deliveryMechanisms = deliveryMechanisms;
    }

    public QueueWorker createWorker() {
        return new DistributionCancelWorker(deliveryMechanisms);
    }
    
}
