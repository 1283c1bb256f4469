/*
 * Classifies messages and queues for loopback integrated processing, and builds the matching
 * receiver data. A message counts only if its processing features carry the ICO flag and its
 * endpoint transport is Loopback. flagICOMessageAndSetReceiverAction writes that flag and stores
 * the receiver action as the ADDITIONAL_HEADERS feature parameter. getReceiverAction reads the
 * action back, and createReceiverData places it in an ICOReceiverData. The other receiver-data
 * factories choose the class by transport (Loopback) or by the loopback status flag alone.
 */
package com.sap.engine.messaging.impl.util.optimization;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.ScenarioAware;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.core.queue.DefaultReceiverData;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.status.StatusCollectorKeyData;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Locale;

public class ICOHandler {

	/** Version string of the class. */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/optimization/ICOHandler.java#1 $";
	
	/** Trace instance for this class. */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	private static final String ICOALL = "icoall";
	private static final String ICOASYNC = "icoasync";
	private static final String ICOSYNC = "icosync";
	
	/**
	 * Each check guards the next, so a missing feature set, endpoint or transport yields false
	 * instead of an exception.
	 */
	public static boolean isICOMessage(TransportableMessage tmsg) {
		boolean ico = false;
		if (tmsg.getMessageProcessingFeatures() != null &&
			tmsg.getMessageProcessingFeatures().isFeatureSet(MessageProcessingFeature.ICO)) {
				
				ico = tmsg.getEndpoint() != null
					? (tmsg.getEndpoint().getTransport() != null
						? tmsg.getEndpoint().getTransport() == Transport.Loopback
						: false)
					: false;
		}
		return ico;
	}

	/**
	 * Test if scenario id of message contains ICO identifier.
	 * @param tmsg message to be tested
	 * @return <code>true</code> iff scenario identifier is not null and starts with "dir://ICO" or "dir://IFLOW",
	 * otherwise <code>false</code>
	 */
	public static boolean hasIcoOrIflowScenarioId(TransportableMessage tmsg) {
		boolean hasIcoOrIflowScenarioId = false;
		if (tmsg instanceof ScenarioAware) {
			String scenarioId = ((ScenarioAware) tmsg).getScenarioIdentifier();
			hasIcoOrIflowScenarioId =
				scenarioId != null && (scenarioId.startsWith("dir://ICO") || scenarioId.startsWith("dir://IFLOW"));
		}
		return hasIcoOrIflowScenarioId;
	}

	/**
	 * If the message has no processing features, no error is set and null is returned without an
	 * exception. If the message is not marked ICO, or is marked ICO but has no ADDITIONAL_HEADERS,
	 * the method throws.
	 */
	public static Action getReceiverAction(TransportableMessage tmsg)
		throws MessagingException {
		Action recvAction = null;
		String error = null;
		if (tmsg.getMessageProcessingFeatures() != null) {
			if (tmsg.getMessageProcessingFeatures().isFeatureSet(MessageProcessingFeature.ICO)) {
				if (tmsg.getMessageProcessingFeatures().isFeatureSet(MessageProcessingFeature.ADDITIONAL_HEADERS)) {
					// The first ADDITIONAL_HEADERS parameter is cast to Action. This is where
					// flagICOMessageAndSetReceiverAction's receiverAction is expected to be read
					// back.
					recvAction = (Action)
							tmsg.getMessageProcessingFeatures().getFeatureParams(
								MessageProcessingFeature.ADDITIONAL_HEADERS)[0];
				}
				else {
					error = "Cannot get ReceiverAction from msg " +
					tmsg.getMessageKey() + " because it wasn't " +
					"set for this ICO message!";
				}
			}
			else {
				error = "Cannot get ReceiverAction from msg "+tmsg.getMessageKey()+
				" because it isn't " +
				"an ICO message!";
			}
		}
		if (error != null) {
			throw new MessagingException(error);
		}
		return recvAction;
	}

	public static ReceiverData createReceiverData(QueueMessage qMsg) {
		final String SIGNATURE = "createReceiverData(QueueMessage)";
		
		// 100 = path severity
		if (TRACE.beLogged(100)) {
			TRACE.entering(SIGNATURE, qMsg);
		}
		
		ReceiverData recvData;
		// This branch requires both the ICO flag and the Loopback transport; any other message
		// gets a DefaultReceiverData.
		if (isICOMessage(qMsg.getTransportableMessage())) {
			Action recvAction = null;
			try {
				recvAction = getReceiverAction(qMsg.getTransportableMessage());
			}
			catch (MessagingException me) {
				TRACE.errorT(SIGNATURE, "ReceiverAction for ICO message {0} could not be determined due to: {1}", 
					qMsg.getMessageKey(), me.getMessage());
			}
			recvData = new ICOReceiverData(qMsg, recvAction);
		} 
		else {
			recvData = new DefaultReceiverData(qMsg);
		}

		if (TRACE.beLogged(100)) {
			TRACE.exiting(SIGNATURE, recvData);
		}
		
		return recvData;			
	}

	public static ReceiverData createReceiverData(StatusCollectorKeyData sckd, Transport transport, Action recvAction) {
		ReceiverData recvData;
		
		// Only the transport decides the class here, and recvAction is used only in the loopback
		// case.
		if (Transport.Loopback == transport) {
			recvData = new ICOReceiverData(
				sckd.getReceiverParty(), 
				sckd.getReceiverService(), 
				sckd.getAction(), 
				recvAction);
		}
		else {
			recvData = new DefaultReceiverData(
				sckd.getReceiverParty(), 
				sckd.getReceiverService(), 
				sckd.getAction());
		}
	
		return recvData;
	}

	public static ReceiverData createReceiverData(StatusCollectorDataImpl scd) {
		ReceiverData recvData;
		
		// The loopback flag of the collected status data decides the class, and the stored
		// receiver action is passed on only in that case.
		if (scd.isLoopback()) {
			recvData = new ICOReceiverData(
				scd.getReceiverParty(), 
				scd.getReceiverService(), 
				scd.getAction(), 
				scd.getReceiverAction());
		}
		else {
			recvData = new DefaultReceiverData(
				scd.getReceiverParty(), 
				scd.getReceiverService(), 
				scd.getAction());
		}
	
		return recvData;
	}

	public static ReceiverData createReceiverData(
		Transport transport,
		Party toParty,
		Service toService,
		Action action,
		Action recvAction) {
			
		ReceiverData recvData;
		
		// Same rule as the other factories: Loopback gives ICOReceiverData carrying recvAction,
		// any other transport gives DefaultReceiverData and recvAction is dropped.
		if (Transport.Loopback == transport) {
			recvData = new ICOReceiverData(
				toParty, 
				toService, 
				action, 
				recvAction);
		}
		else {
			recvData = new DefaultReceiverData(
				toParty,
				toService,
				action);
		}

		return recvData;
	}

	public static void flagICOMessageAndSetReceiverAction(QueueMessage qMsg, Action receiverAction) {
		// Messages on other transports are left untouched.
		if (qMsg.getTransportableMessage().getEndpoint().getTransport() == Transport.Loopback) {
			MessageProcessingFeatures mpfs = qMsg.getTransportableMessage().getMessageProcessingFeatures();
			// A feature set is created and attached when absent, so the ICO flag and receiver
			// action always have a place to be stored.
			if (mpfs == null) {
				mpfs = new MessageProcessingFeatures();
				qMsg.getTransportableMessage().setMessageProcessingFeatures(mpfs);
			}
			mpfs.setICO();
			mpfs.setAdditionalHeaders(receiverAction);
		}
	}

	public static boolean isIcoRelevantQueueType(MessageType queueType) {
		// Only SEND and CALL are relevant; every other message type returns false.
		return queueType == MessageType.SEND || 
			queueType == MessageType.CALL;
	}

	public static boolean hasQueueTypeToConsiderIco(String queueName, MessageType queueType) {
		// The match is a case-insensitive substring test. "Q_ICOALL" matches for any type.
		// "myIcoSync" matches only for CALL, and "icoasync" only for SEND. Locale.ENGLISH keeps
		// lower-casing of "I" independent of the default locale.
		boolean considerIco =
			queueName.toLowerCase(Locale.ENGLISH).indexOf(ICOALL) >= 0 ||
			(queueType == MessageType.SEND && queueName.toLowerCase(Locale.ENGLISH).indexOf(ICOASYNC) >= 0) ||
			(queueType == MessageType.CALL && queueName.toLowerCase(Locale.ENGLISH).indexOf(ICOSYNC)  >= 0);
		
		return considerIco;
	}

}
