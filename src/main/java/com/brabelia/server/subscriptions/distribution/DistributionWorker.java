package com.brabelia.server.subscriptions.distribution;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerException;
import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.serverapi.Response;

import java.util.Iterator;
import java.util.List;

public class DistributionWorker extends QueueWorker {

    /**
     * List of DeliveryMechanism.
     */
    private List deliveryMechanisms;

    /**
     * Construct a DistributionWorker.
     * @param deliveryMechanisms A List of DeliveryMechanism.
     */
    public DistributionWorker(final List deliveryMechanisms) {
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
        if (!(object instanceof Response)) {
            final String msg = TextManager.INSTANCE.getText("ERR.018.008.0018"); //$NON-NLS-1$
            throw new QueueWorkerException("ERR.018.008.0018", msg); //$NON-NLS-1$
        }

        final Response response = (Response)object;

        DeliveryMechanism dm;
        for (Iterator iter = deliveryMechanisms.iterator(); iter.hasNext();) {
            dm = (DeliveryMechanism)iter.next();
            synchronized(dm) {
                dm.deliver(response);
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
