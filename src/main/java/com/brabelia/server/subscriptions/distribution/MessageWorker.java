package com.brabelia.server.subscriptions.distribution;

import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerException;
import com.brabelia.server.delivery.DeliveryMechanism;

import java.util.Iterator;
import java.util.List;

public class MessageWorker extends QueueWorker {

    /**
     * List of DeliveryMechanism.
     */
    private List deliveryMechanisms;

    /**
     * Construct a MessageWorker.
     * @param deliveryMechanisms A List of DeliveryMechanism.
     */
    public MessageWorker(final List deliveryMechanisms) {
        this.deliveryMechanisms = deliveryMechanisms;
    }

    /**
     * Called one time before the first call to process
     */
    public void initialize() throws QueueWorkerException {
    }

    /**
     * Called by a thread in the worker pool with the
     * object from the work queue.
     *
     * @param object the object from the work queue
     */
    public void process(final Object object) throws QueueWorkerException {
        if (!(object instanceof DistributionMessage)) {
            I18nLogManager.logError("DISTRIBUTION", "ERR.018.008.0019"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new QueueWorkerException("object not an instance of Message"); //$NON-NLS-1$
        }
        LogManager.logInfo("DISTRIBUTION", new Object[]{"MessageWorker.process(", object, ")"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        final DistributionMessage message = (DistributionMessage)object;

        DeliveryMechanism dm;
        for (Iterator iter = deliveryMechanisms.iterator(); iter.hasNext();) {
            dm = (DeliveryMechanism)iter.next();
            synchronized(dm) {
                dm.deliverMessage(message);
            }
        }
    }

    /**
     * Called when the worker is about to terminate. This is invoked
     * in the thread belonging to the worker
     */
    public void cleanup() throws QueueWorkerException {
    }

}
