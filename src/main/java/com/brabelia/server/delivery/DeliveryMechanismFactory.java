package com.brabelia.server.delivery;

/**
 * Makes the delivery mechanism of one kind of destination.
 */
public interface DeliveryMechanismFactory {

    DeliveryMechanism create();
}
