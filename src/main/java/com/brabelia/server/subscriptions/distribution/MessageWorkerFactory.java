package com.brabelia.server.subscriptions.distribution;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerFactory;

import java.util.List;

public class MessageWorkerFactory implements QueueWorkerFactory {

    /**
     * List of DeliveryMechanism.
     */
    private List deliveryMechanisms;

    /**
     * Construct a MessageWorkerFactory that will build MessageWorkers.
     * @param deliveryMechanisms List of DeliveryMechanisms to pass to each
     * MessageWorker to create.
     */
    public MessageWorkerFactory(final List deliveryMechanisms) {
        if (deliveryMechanisms == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0006")); //$NON-NLS-1$
        }
        this.deliveryMechanisms = deliveryMechanisms;
    }

    /**
     * This method must be implemented to create QueueWorker objects.
     * Each call should create a new worker.
     * @return a new QueueWorker
     */
    public QueueWorker createWorker() {
        return new MessageWorker(deliveryMechanisms);
    }
}
