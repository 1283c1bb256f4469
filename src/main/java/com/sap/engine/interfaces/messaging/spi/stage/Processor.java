package com.sap.engine.interfaces.messaging.spi.stage;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;

import java.util.Map;

/**
 * Success is signalled by returning normally with the message left in its final processed state; a
 * MessagingException means the processing can never succeed, so it should not be thrown for
 * failures that a retry might fix.
 */
public interface Processor
{
    /**
     * Is called to trigger the processing of the given TransportableMessage
     * @param srvs Services instance of the component providing the processor
     * @param msg the message to process
     * @param features optional processor features specific to this processor
     * @throws MessagingException if the processing of this message has failed and no retry and no error is intended, i.e. the proessor is sure that the algorithm cannot succeed any time.
     * @precondition
     * none
     * @postcondition
     * the message was processed successfully, i.e., you do not need to try again.
     * the msg has a message state corresponding to its "successfully processed" state, i.e.,
     * sending = delivered = received = completed -> setQualityDelivered()
     */
	public void processMessage(Services srvs, TransportableMessage msg, Map<String,Object> features) throws MessagingException;
	
	/**
	 * This class defines supported processor features
	 *
	 */
	public static class ProcessingFeature {
		/** This feature enables the processor to put an OverrideModeMap in the features map. */
		public static final String OVERRIDE_MODE_MAP	= "OverrideModeMap";
	}
}
