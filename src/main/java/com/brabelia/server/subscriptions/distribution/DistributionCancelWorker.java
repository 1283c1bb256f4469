/*
 * Queue worker for the cancel queue: each work item must be a RequestID, and that request is
 * removed from every delivery mechanism in the list the worker was built with. Any other item type
 * makes process throw a QueueWorkerException. initialize and cleanup do nothing, so a worker keeps
 * no state beyond the shared list.
 */
package com.brabelia.server.subscriptions.distribution;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerException;
import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.serverapi.RequestID;

import java.util.Iterator;
import java.util.List;

/**
 * Cancels subscriptions from the delivery mechanisms.
 * <br/>See <code>DistributionService</code>.
 */
public class DistributionCancelWorker extends QueueWorker {
    
    /**
     * Held by reference and never copied; every element is cast to DeliveryMechanism in process.
     */
    private List deliveryMechanisms;
    
    public DistributionCancelWorker(List deliveryMechanisms) {
        this.deliveryMechanisms = deliveryMechanisms;
    }
    
    public void initialize() throws QueueWorkerException {
        //nothing to do here
    }

    public void process(Object workItem) throws QueueWorkerException {
        if (!(workItem instanceof RequestID)) {
            throw new QueueWorkerException("ERR.018.008.0005",  TextManager.INSTANCE.getText("ERR.018.008.0005"));
        }
        RequestID requestID = (RequestID)workItem;

        Iterator iter = deliveryMechanisms.iterator();
        DeliveryMechanism dm;
        while (iter.hasNext()) {
            dm = (DeliveryMechanism)iter.next();
            // Each mechanism is locked before remove, so a removal cannot interleave with a
            // register or remove made under the same lock on that mechanism.
            synchronized (dm) {
                dm.remove(requestID);
            }
        }
    }

    public void cleanup() throws QueueWorkerException {
        //nothing to do here
    }
    
}
