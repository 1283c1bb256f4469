package com.brabelia.server.subscriptions.delivery;

import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.delivery.DeliveryMechanismFactory;

/**
 * Factory for the JMSDeliveryMechanism
 */
public class JMSDeliveryMechanismFactory implements DeliveryMechanismFactory {

	/**
	 * Constructor for JMSDeliveryMechanismFactory.
	 */
	public JMSDeliveryMechanismFactory() {
		super();
	}
	
	/**
	 * Create the delivery mechanism
	 * @return DeliveryMechanism the created DeliveryMechanism
	 */
	public DeliveryMechanism create() {
		// Each call returns a new instance. It holds no state, so any instance behaves the same.
		return new JMSDeliveryMechanism();
	}

}
