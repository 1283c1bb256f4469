package com.brabelia.server.delivery;

import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.subscriptions.distribution.DistributionMessage;

/**
 * Delivers the responses and messages of subscription requests to their destinations.
 */
public interface DeliveryMechanism {

    /** Registers a subscription (its delivery mapping); false if its destination is not served here. */
    boolean register(Object obj);

    void deliver(Response response);

    void deliverMessage(DistributionMessage message);

    /** Removes the subscription request registered under the ID. */
    void remove(RequestID requestID);
}
