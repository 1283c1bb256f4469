/*
 * Collects transaction operations for exactly-once-in-order messages into groups keyed by
 * serialization context, then adjusts each message's processing features and runs each operation's
 * beforeCompletion when the transaction completes. addOperation has to fill the groups before
 * beforeCompletion runs. If the transaction spans more than one context, every grouped message is
 * flagged as ordered with its own message id. In all cases, the ORDERED_EOIO_REQUIRED flag is
 * cleared. afterCompletion only drops the controller held in thread-local memory.
 */
package com.sap.engine.messaging.impl.core;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.util.TheadLocalContainer;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.UtilException;
import com.sap.engine.messaging.impl.util.tx.MessageOperation;
import com.sap.engine.messaging.impl.util.tx.TxController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MultiEOIOMessageController  extends TxController 
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/MultiEOIOMessageController.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);

 
	/**
	 * TreeMap sorts the groups by serialization context string, so beforeCompletion visits them in
	 * ascending key order. Each list keeps its operations in the order they were added.
	 */
	private Map<String,List<MessageOperation>> orderedOperationsBySC;

	public MultiEOIOMessageController() throws UtilException
	{
		super();
		orderedOperationsBySC = new TreeMap<String,List<MessageOperation>>();
	}	

	 public void beforeCompletion() 
	 {
		final String SIGNATURE = "beforeCompletion()";
			
		TRACE.entering(SIGNATURE);

		// Ordered marking needs two or more distinct contexts. For example, three messages all in
		// context "A" give false, while one message in "A" and one in "B" give true.
		boolean orderedRequired = orderedOperationsBySC.size() > 1;

		TRACE.debugT(SIGNATURE, "ORDERED_EOIO_REQUIRED: {0}", new Object[] { orderedRequired });

		try
		{
			for (String serializationCtx : orderedOperationsBySC.keySet())
			{
				List<MessageOperation> eoioMsgOperations = orderedOperationsBySC.get(serializationCtx);
				
				for (MessageOperation eoioMsgOp : eoioMsgOperations)
				{
					if (orderedRequired)
					{
						flagMessageAsOrdered(eoioMsgOp);
					}
					
					// The required flag is cleared on every grouped message, whether or not it was
					// just flagged. This happens before the operation's own beforeCompletion, so
					// that call sees the adjusted features.
					removeOrderedEOIORequired(eoioMsgOp);
					
					eoioMsgOp.beforeCompletion();
				}
			}
		}
		catch (MessagingException e)
		{
			TRACE.catching(SIGNATURE, e);
			TRACE.traceThrowable(500,
					"Exception in beforeComplete of operations", e);
			
			// A MessagingException from any message ends both loops, so the remaining operations
			// never get beforeCompletion. The transaction is marked rollback-only rather than the
			// exception being rethrown.
			setRollbackOnly();

			TRACE.errorT(SIGNATURE, "Marked transaction for rollback.");
		}
		
		TRACE.exiting(SIGNATURE);
	}

	 public void afterCompletion(int status) 
	 {
			final String SIGNATURE = "afterCompletion(int)";
			
		 TRACE.entering(SIGNATURE, status);

		 // The status is ignored: the thread-local controller is cleared on commit and on rollback
		 // alike.
		 TheadLocalContainer.clearThreadLocalEOIOMessageController();
		 
		 TRACE.exiting(SIGNATURE);
	}

	/*
	 * Add a message operation to the group it belongs to.
	 * 
	 * Serialization context is only taken for ExactlyOnceInOrder
	 * messages; operations without one are skipped.
	 * 
	 */
	public void addOperation(MessageOperation op) 
	{
		final String SIGNATURE = "addOperation(MessageOperation)";
		TRACE.entering(SIGNATURE, op);

		String foundSC = null;
		TransportableMessage msg = op.getMessage();
		
		// An EOIO message with no context also leaves foundSC null. A message with any other
		// delivery semantics is skipped even if it carries a context, and beforeCompletion never
		// sees it.
		if (msg.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder)
		{
			foundSC = msg.getSerializationContext();
		}
		
		if (foundSC != null)
		{
			// Add the operation to the corresponding group
			List<MessageOperation> group = null;
			
			// The first operation for a context creates its list, and later ones append to it.
			// Adding the same operation twice stores it twice.
			if ((group = orderedOperationsBySC.get(foundSC)) == null)
			{
				group = new ArrayList<MessageOperation>();
				orderedOperationsBySC.put(foundSC, group);
				TRACE.debugT(SIGNATURE, "New group added to ordered map for SerializationContext {0}",
						         foundSC);
			}
			
			group.add(op);
			
			TRACE.debugT(SIGNATURE, "Message {0} added to group {1}",
					      msg.getMessageKey(), foundSC);
		}
		else
		{
			TRACE.errorT(SIGNATURE, "No SC associated to message {0} - skipping.",
					    msg.getMessageKey());
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Creates and attaches a features object if the message has none, then records ordered EOIO
	 * keyed by the message's own id.
	 */
	private void flagMessageAsOrdered(MessageOperation op)
	{
		final String SIGNATURE = "flagMessageAsOrdered(MessageOperation)";
		TRACE.entering(SIGNATURE, op);

		TransportableMessage msg  = op.getMessage();
		MessageProcessingFeatures mpf = null;
		
		if ((mpf = msg.getMessageProcessingFeatures()) == null)
		{
			mpf = new MessageProcessingFeatures();
			msg.setMessageProcessingFeatures(mpf);
		}

		TRACE.debugT(SIGNATURE, "Setting ORDERED_EOIO msg processing feature for message {0}",
				      msg.getMessageKey());
		
		mpf.setOrderedEOIO(msg.getMessageId());
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * This also creates a features object when none exists, so every grouped message ends with
	 * non-null features. The flag is disabled only if it was set.
	 */
	private void removeOrderedEOIORequired(MessageOperation op)
	{
		final String SIGNATURE = "removeOrderedEOIORequired(MessageOperation)";
		TRACE.entering(SIGNATURE, op);

		TransportableMessage msg  = op.getMessage();
		MessageProcessingFeatures mpf = null;
		
		if ((mpf = msg.getMessageProcessingFeatures()) == null)
		{
			mpf = new MessageProcessingFeatures();
			msg.setMessageProcessingFeatures(mpf);
		}
		
		if (mpf.isFeatureSet(MessageProcessingFeature.ORDERED_EOIO_REQUIRED))
		{
			TRACE.debugT(SIGNATURE, "Removing ORDERED_EOIO_REQUIRED msg processing feature for message {0}",
				         msg.getMessageKey());
		
			mpf.disableOrderedEOIORequired();
		}
		
		TRACE.exiting(SIGNATURE);
	}

}
