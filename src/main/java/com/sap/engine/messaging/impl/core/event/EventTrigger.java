/*
 * Turns messaging-engine occurrences (archiving, deletion, retry exhaustion, fatal errors, sync
 * request/response correlation, and persisting or logging a message) into event callbacks. Each
 * method packs the event's data into an Object array and passes it, with the event interface
 * class, to the CallbackManager singleton. Error events first flatten message header data into a
 * MessageErrorData through createMessageErrorData, which has one overload for MessageData and one
 * for QueueMessage. The public retry and fatal-error methods then hand off to key-based methods
 * that do the dispatch. All methods are static and hold no state; the public entry points trace
 * entry and exit only when TRACE.beLogged(200) is true.
 */
package com.sap.engine.messaging.impl.core.event;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.AddressingFields;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.event.EventAccessException;
import com.sap.engine.interfaces.messaging.api.event.FatalMessageErrorEvent;
import com.sap.engine.interfaces.messaging.api.event.MessageErrorData;
import com.sap.engine.interfaces.messaging.api.event.MessageLoggedEvent;
import com.sap.engine.interfaces.messaging.api.event.MessagePersistedEvent;
import com.sap.engine.interfaces.messaging.api.event.MessagesAchiveDeletedEvent;
import com.sap.engine.interfaces.messaging.api.event.MessagesArchivedEvent;
import com.sap.engine.interfaces.messaging.api.event.MessagesDeletedEvent;
import com.sap.engine.interfaces.messaging.api.event.RetriesExceededEvent;
import com.sap.engine.interfaces.messaging.api.event.SyncMessageCorrelationEvent;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;

public class EventTrigger 
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/event/EventTrigger.java#1 $"; 
	private static final Trace TRACE = new Trace(VERSION_ID);
	

	/**
	 * The key array becomes the single element of the argument array, so listeners receive the
	 * whole array as one argument rather than one argument per key; a null or empty array is
	 * passed along as given.
	 */
	public static void triggerMessagesArchivedEvent(MessageKey[] msgKeys) throws EventAccessException
	{
		String SIGNATURE = "triggerMessagesArchivedEvent(MessageKey[])";
		if(TRACE.beLogged(200)){ TRACE.entering(SIGNATURE, new Object[] {msgKeys});}
		
		CallbackManager.getInstance().invokeEventCallback
			(MessagesArchivedEvent.class, new Object[]{msgKeys});
		
		if(TRACE.beLogged(200)){ TRACE.exiting(SIGNATURE);}
	}
	
	/**
	 * Dispatches MessagesAchiveDeletedEvent with the same one-element argument layout as the
	 * archived event.
	 */
	public static void triggerMessagesArchiveDeletedEvent(MessageKey[] msgKeys) throws EventAccessException
	{
		String SIGNATURE = "triggerMessagesArchivedEvent(MessageKey[])";
		if(TRACE.beLogged(200)){ TRACE.entering(SIGNATURE, new Object[] {msgKeys});}
		
		CallbackManager.getInstance().invokeEventCallback
			(MessagesAchiveDeletedEvent.class, new Object[]{msgKeys});
		
		if(TRACE.beLogged(200)){ TRACE.exiting(SIGNATURE);}
	}

	/**
	 * Same one-element layout, for MessagesDeletedEvent.
	 */
	public static void triggerMessagesDeletedEvent(MessageKey[] msgKeys) throws EventAccessException
	{
		String SIGNATURE = "triggerMessagesDeletedEvent(MessageKey[])";
		if(TRACE.beLogged(200)){ TRACE.entering(SIGNATURE, new Object[] {msgKeys});}
		
		CallbackManager.getInstance().invokeEventCallback
			(MessagesDeletedEvent.class, new Object[]{msgKeys});
		
		if(TRACE.beLogged(200)){ TRACE.exiting(SIGNATURE);}
	}
	
	/**
	 * A null message is accepted: the key becomes null and the error data carries only the error
	 * context, because createMessageErrorData then leaves every header field null. The dispatch
	 * itself happens in the private key-based overload.
	 */
	public static void triggerRetriesExceededEvent
		(MessageData msg, MessageErrorContext errorContext) throws EventAccessException
	{
		String SIGNATURE = "triggerRetriesExceededEvent(MessageData, MessageErrorContext)";
		if(TRACE.beLogged(200))
		{ 
			TRACE.entering(SIGNATURE, msg, errorContext); 
		}
		
		// The key is taken here because the private overload only receives the key and the already
		// flattened error data.
		MessageKey msgKey = (msg==null) ? null : msg.getMessageKey();		
		MessageErrorData errorData = createMessageErrorData(msg, errorContext);
		
		triggerRetriesExceededEvent(msgKey, errorData);

		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}		
	}
	
	/**
	 * Header fields come from the wrapped TransportableMessage, so a queue message without one
	 * still yields its own key, but error data whose header fields are all null.
	 */
	public static void triggerRetriesExceededEvent
		(QueueMessage msg, MessageErrorContext errorContext) throws EventAccessException
	{
		String SIGNATURE = "triggerRetriesExceededEvent(QueueMessage, MessageErrorContext)";
		if(TRACE.beLogged(200))
		{ 
			TRACE.entering(SIGNATURE, msg, errorContext); 
		}
		
		MessageKey msgKey = (msg==null) ? null : msg.getMessageKey();		
		MessageErrorData errorData = createMessageErrorData(msg, errorContext);
		
		triggerRetriesExceededEvent(msgKey, errorData);
		
		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
		
	}
	
	/**
	 * Same shape as the QueueMessage retry variant, ending in the public key-based fatal-error
	 * dispatch.
	 */
	public static void triggerFatalMessageErrorEvent(QueueMessage msg, MessageErrorContext errorContext)
		throws EventAccessException
	{
		String SIGNATURE = "triggerFatalMessageErrorEvent(QueueMessage, MessageErrorContext)";
		if(TRACE.beLogged(200))
		{ 
			TRACE.entering(SIGNATURE, msg, errorContext); 
		}
		
		MessageKey msgKey = (msg==null) ? null : msg.getMessageKey();		
		MessageErrorData errorData = createMessageErrorData(msg, errorContext);
		
		triggerFatalMessageErrorEvent(msgKey, errorData);
		
		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
		
	}
	
	/**
	 * Traces unconditionally, unlike the public wrappers; listeners of RetriesExceededEvent
	 * receive the key first and the error data second.
	 */
	private static void triggerRetriesExceededEvent
		(MessageKey msgKey, MessageErrorData errorData) throws EventAccessException
	{
		String SIGNATURE = "triggerRetriesExceededEvent(MessageKey, MessageErrorData)";
		TRACE.entering(SIGNATURE, msgKey, errorData);
		
		CallbackManager.getInstance().invokeEventCallback
		(RetriesExceededEvent.class, new Object[]{msgKey, errorData});
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Public so callers that already hold a key and a MessageErrorData can skip the flattening
	 * step; the argument layout matches the retries event.
	 */
	public  static void triggerFatalMessageErrorEvent
		(MessageKey msgKey, MessageErrorData errorData) throws EventAccessException
	{
		String SIGNATURE = "triggerFatalMessageErrorEvent(MessageKey, MessageErrorData)";
		TRACE.entering(SIGNATURE, msgKey, errorData);
		
		CallbackManager.getInstance().invokeEventCallback
		(FatalMessageErrorEvent.class, new Object[]{msgKey, errorData});
		
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Creates a new MessageErrorData object using the specified context.
	 * 
	 * Note: If there is no message header data available 
	 * or the attribute value is invalid, the respective fields in the
	 * MessageErrorData object are set to "null".
	 *  
	 * @param msgData
	 * @param msgErrorContext
	 * @return MessageErrorData
	 */
	public static MessageErrorData createMessageErrorData
		(MessageData msgData, MessageErrorContext msgErrorContext)
	{
		String SIGNATURE = "createMessageErrorData(MessageData, MessageErrorContext)";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, msgData, msgErrorContext);
		}
		
		String fromParty = null;
		String toParty = null;
		String fromService = null;
		String toService = null;
		String actionName = null;
		String actionNamespace = null;
		
		if(msgData != null)
		{ 
			Party fromPartyObj = msgData.getFromParty();
			Party toPartyObj = msgData.getToParty();
			Service fromServiceObj = msgData.getFromService();
			Service toServiceObj = msgData.getToService();
			Action action = msgData.getAction();
			
	        // Each header object is checked on its own, so a message with a to-party but no
	        // from-party yields fromParty null and toParty set.
	        if(fromPartyObj != null)
	        {
	        	fromParty = fromPartyObj.getName();
	        }
	        if(toPartyObj != null)
	        {
	        	toParty = toPartyObj.getName();
	        }        
	        if(fromServiceObj != null)
	        {
	        	fromService = fromServiceObj.getName();
	        }
	        if(toServiceObj != null)
	        {
	        	toService = toServiceObj.getName();
	        }
	        if(action != null)
	        {
	        	// The action's name and type become the action name and namespace; without an
	        	// action both stay null.
	        	actionName = action.getName();
	        	actionNamespace = action.getType();
	        }
		}
		
		MessageErrorDataImpl messageError = new MessageErrorDataImpl
			(msgErrorContext, fromParty, toParty, fromService, toService, actionName, actionNamespace);
		
		// The scenario identifier is not a constructor argument, so it is set afterwards; a null
		// msgData gives null.
		messageError.setScenarioIdentifier((msgData == null) ? null : msgData.getScenarioIdentifier());
		
		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, messageError);
		}
		
		return messageError;
	}
	
	public static MessageErrorData createMessageErrorData(QueueMessage qmsg, MessageErrorContext msgErrorContext)
	{
		String SIGNATURE = "createMessageErrorData(QueueMessage, MessageErrorContext)";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg, msgErrorContext);
		}
		
		String fromParty = null;
		String toParty = null;
		String fromService = null;
		String toService = null;
		String actionName = null;
		String actionNamespace = null;
		
		// The transportable message holds the header data; getTransportableMessage is called once
		// for the check and again to use it.
		if((qmsg != null) && (qmsg.getTransportableMessage() != null))
		{ 
			TransportableMessage tmsg = qmsg.getTransportableMessage();
			Party fromPartyObj = tmsg.getFromParty();
			Party toPartyObj = tmsg.getToParty();
			Service fromServiceObj = tmsg.getFromService();
			Service toServiceObj = tmsg.getToService();
			Action action = tmsg.getAction();
			
	        if(fromPartyObj != null)
	        {
	        	fromParty = fromPartyObj.getName();
	        }
	        if(toPartyObj != null)
	        {
	        	toParty = toPartyObj.getName();
	        }        
	        if(fromServiceObj != null)
	        {
	        	fromService = fromServiceObj.getName();
	        }
	        if(toServiceObj != null)
	        {
	        	toService = toServiceObj.getName();
	        }
	        if(action != null)
	        {
	        	actionName = action.getName();
	        	actionNamespace = action.getType();
	        }
		}
		
		MessageErrorDataImpl messageError = new MessageErrorDataImpl
			(msgErrorContext, fromParty, toParty, fromService, toService, actionName, actionNamespace);
		
		// The scenario id is read through a separate helper that repeats the null checks on the
		// queue message and its transportable message.
		messageError.setScenarioIdentifier(extractScenarioIdFromQueueMessage(qmsg));
		
		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, messageError);
		}
		
		return messageError;
	}
	
	
	private static String extractScenarioIdFromQueueMessage(QueueMessage qmsg)
	{
		String SIGNATURE = "extractScenarioIdFromQueueMessage(QueueMessage)";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg);
		}
		
		String scenId = null;
		
		if((qmsg != null) && (qmsg.getTransportableMessage() != null))
		{
			// Reads the public scenarioIdentifier field of the message properties.
			scenId = qmsg.getTransportableMessage().getMessageProperties().scenarioIdentifier;
		}
				
		// When tracing at level 200, the returned value is what TRACE.exiting gives back for
		// scenId; otherwise it is scenId itself, which is null when there is no queue or
		// transportable message.
		return TRACE.beLogged(200)? TRACE.exiting(SIGNATURE, scenId) : scenId;
	}
	
	/**
	 * Triggers the synchronous message correlation event.
	 * @param requestMsg The request message
	 * @param responseMsg The response message
	 * @throws EventAccessException
	 */
	public static void triggerSyncMessageCorrelationEvent(QueueMessage requestMsg, QueueMessage responseMsg) 
		throws EventAccessException
	{
		String SIGNATURE = "triggerSyncMessageCorrelationEvent(QueueMessage, QueueMessage)";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, requestMsg, responseMsg);
		}
		
		// Neither message may be null, since both are dereferenced without checks.
		StatusCollector collector = StatusCollector.getInstance();
		
		// Status data is looked up by key first and created from the message only when the
		// collector has none, so an existing entry is passed on as it is.
		StatusCollectorData requestData = collector.getStatusCollectorData(requestMsg.getMessageKey());
		if(requestData == null)
		{
			requestData = collector.createStatusCollectorData(requestMsg);
		}
		
		StatusCollectorData responseData = collector.getStatusCollectorData(responseMsg.getMessageKey());
		if(responseData == null)
		{
			responseData = collector.createStatusCollectorData(responseMsg);
		}
		
		// invoke callback
		CallbackManager.getInstance().invokeEventCallback
		(SyncMessageCorrelationEvent.class, new Object[]{requestMsg.getMessageKey(), requestData, 
													responseMsg.getMessageKey(), responseData});
		
		//for performance benchmark history
		PerformanceAPI.updateHeaderAttributes(requestMsg.getMessageKey(), requestData);
		// The response update also passes the response's reference-to-message id and true. Both
		// performance updates run only after the callback returns, so an EventAccessException from
		// dispatch skips them.
		PerformanceAPI.updateHeaderAttributes
			(responseMsg.getMessageKey(), responseData, 
				responseMsg.getTransportableMessage().getRefToMessageId(), true);

		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
	}//end of triggerSyncMessageCorrelationEvent(QueueMessage, QueueMessage)

	
	/**
	 * Triggers message persisted event
	 * @param qMsg The queue message
	 * @throws EventAccessException
	 */
	public static void triggerMessagePersistedEvent(QueueMessage qMsg) throws EventAccessException
	{
		String SIGNATURE = "triggerMessagePersistedEvent(QueueMessage)";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qMsg);
		}
		
		// qMsg and its transportable message must be non-null. The arguments are the key, the
		// queue message's addressing fields, the property map and the main payload; the logged
		// event uses the same order.
		TransportableMessage tMsg = qMsg.getTransportableMessage();
		CallbackManager.getInstance().invokeEventCallback(MessagePersistedEvent.class, 
				new Object[]{qMsg.getMessageKey(), qMsg.getAddressingFields(), tMsg.getMessagePropertyMap(), 
				tMsg.getMainPayload()});
		
		
		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
	}
	
	
		
	/**
	 * Triggers message logged event
	 * @param tMsg The transportable message
	 * @throws EventAccessException
	 */
	public static void triggerMessageLoggedEvent(TransportableMessage tMsg) throws EventAccessException
	{
		String SIGNATURE = "triggerMessageLoggedEvent(TransportableMessage)";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, tMsg);
		}
		
		// Unlike the persisted event, the addressing fields are built here from the transportable
		// message. The AddressingFields constructor takes from-party, from-service, to-party,
		// to-service and action, in that order.
		CallbackManager.getInstance().invokeEventCallback(MessageLoggedEvent.class, 
				new Object[]{tMsg.getMessageKey(), 
				new AddressingFields(tMsg.getFromParty(), tMsg.getFromService(), 
						tMsg.getToParty(), tMsg.getToService(), tMsg.getAction()),
				tMsg.getMessagePropertyMap(), tMsg.getMainPayload()});
		
		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
	}
	
}
