package com.brabelia.server.serverapi.callback;

import com.brabelia.api.server.Message;
import com.brabelia.server.serverapi.DeliveryDestination;
import com.brabelia.server.serverapi.Response;

import java.rmi.RemoteException;

/**
 * CallbackDeliveryMechanism registers a subscription only when its destination is a Callback, and
 * it invokes these methods remotely.
 */
public interface Callback extends DeliveryDestination {

    /**
     * Get the response for a query request.
     *
     * @param response    The response for the query
     */
    public void receive(Response response) throws RemoteException;

    /**
     * Get the messages coming from the server to a client.
     *
     * @param message    The message from server
     */
    public void receiveMessage(Message message) throws RemoteException;
    
}
