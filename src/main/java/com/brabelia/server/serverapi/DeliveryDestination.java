package com.brabelia.server.serverapi;

/**
 * Where the results of a subscription are delivered; each delivery mechanism takes the kind of
 * destination it serves (a Callback: the client's response receiver).
 */
public interface DeliveryDestination {
}
