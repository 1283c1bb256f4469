package com.brabelia.server.subscriptions.delivery;

import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.delivery.DeliveryMechanismFactory;

/**
 * Factory for the CallbackDeliveryMechanism
 */
public class CallbackDeliveryMechanismFactory implements DeliveryMechanismFactory {

	/**
	 * Constructor for CallbackDeliveryMechanismFactory.
	 */
	public CallbackDeliveryMechanismFactory() {
		super();
	}
	
	/**
	 * Create the delivery mechanism
	 * @return DeliveryMechanism the created DeliveryMechanism
	 */
	public DeliveryMechanism create() {
		// Each call returns a new instance with its own empty maps, so registrations are not
		// shared between instances.
		return new CallbackDeliveryMechanism();
	}

}
