/*
 * Builds the QueueProvider for a queue from configuration that is read once, when the singleton is
 * created. createQueueProvider works out from the queue's message type whether receiver
 * parallelism, ICO handling and large message limits apply. It then asks
 * createQueueProviderLimitation for a single, composite or absent limitation. Finally it picks a
 * FIFO, limited or weighted round robin provider, depending on whether the dispatcher queue is
 * used for that type. A limitation and its provider are linked in both directions, and destroy
 * drops the singleton so the next getInstance reads the configuration again.
 */
package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.CompositeLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.LargeMessageLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.QueueProviderLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.ReceiverLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.ReceiverPerInterfaceLimitation;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.runtime.ConfigHandler;

import java.util.Locale;

public class QueueProviderFactory {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/QueueProviderFactory.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Volatile, so the double-checked lock in getInstance publishes a fully constructed
	 * instance.
	 */
	private static volatile QueueProviderFactory INSTANCE;
	
	/**
	 * Values below 1, including the default 0, turn receiver limitation off in
	 * createQueueProviderLimitation.
	 */
	private int queueParallelismMaxReceivers;
	/**
	 * Comma-separated type names, matched case-insensitively as substrings of the list against the
	 * message type's name.
	 */
	private String queueParallelismQueueTypes;
	private boolean largeMessageSupport;
	private String largeMessageQueueTypes;
	private boolean receiverPerInterfaceEnabled;

	/**
	 * Creates a QueueProviderFactory and reads queue parallelism and large message configuration.
	 */
	private QueueProviderFactory() {
		
		final String SIGNATURE = "QueueProviderFactory()";
		TRACE.entering(SIGNATURE);
		
		/*
		 * queue parallelism
		 */
		this.queueParallelismMaxReceivers = ConfigHandler.getPropertyAsInteger(
				"system.queueParallelism.maxReceivers",
				0);

		this.queueParallelismQueueTypes = ConfigHandler.getProperty(
				"system.queueParallelism.queueTypes",
				"Recv, IcoAsync");
		
		// A blank setting falls back to the default list; largemessage.queueTypes gets no such
		// fallback.
		if (this.queueParallelismQueueTypes.trim().length() == 0) {
		
			this.queueParallelismQueueTypes = "Recv, IcoAsync";
		}
		
		/*
		 * large message
		 */
		this.largeMessageSupport = ConfigHandler.getPropertyAsBoolean(
				"largemessage.enabled", 
				false);
		this.largeMessageQueueTypes = ConfigHandler.getProperty(
				"largemessage.queueTypes",
				"Recv, IcoAsync");
		
		/*
		 * queue parallelism per interface
		 */
		this.receiverPerInterfaceEnabled = ConfigHandler.getPropertyAsBoolean(
				"system.queueParallelism.perInterface", 
				false);
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Returns a singleton instance of the QueueProviderFactory. 
	 *  
	 * @return QueueProviderFactory
	 */
	public static QueueProviderFactory getInstance() {

		// Reading the volatile field once into a local keeps the common path to a single volatile
		// read.
		QueueProviderFactory instance = INSTANCE;
		if (instance == null) {
			
			synchronized (QueueProviderFactory.class) {
				
				// Another thread might have created an instance between checks, so check again.
				instance = INSTANCE;
				if (instance == null) {
					
					instance = new QueueProviderFactory();
					INSTANCE = instance;
				}
			}
		}
		
		return instance;
	}

	/**
	 * Destroy the QueueProviderFactory instance (i.e. set INSTANCE field 
	 * to null and make it eligible for garbage collection).
	 */
	public static void destroy() {
		// Providers already created keep their limitations; only later getInstance calls see a new
		// instance with freshly read settings.
		INSTANCE = null;
	}

	/**
	 * Creates and returns a queue provider according to configurable settings.
	 * 
	 * @return QueueProvider
	 */
	public QueueProvider createQueueProvider(Queue queue) {
		
		final String SIGNATURE = "createQueueProvider()";
		TRACE.entering(SIGNATURE);
		
		MessageType type = queue.getMessageType();
		boolean dispatcherQueueEnabled = QueueManager.getInstance().getUseDispatcherQueue(type);
		// Example: with the default list "Recv, IcoAsync" and a type whose toString is "Recv",
		// indexOf finds "recv" at position 0, so fitsQueueType is true.
		boolean fitsQueueType = this.queueParallelismQueueTypes.toLowerCase(Locale.ENGLISH).indexOf(
				type.toString().toLowerCase(Locale.ENGLISH)) >= 0;
		boolean considerICO = ICOHandler.hasQueueTypeToConsiderIco(this.queueParallelismQueueTypes, type);
		boolean isIcoRelevantQueueType = ICOHandler.isIcoRelevantQueueType(type);
		boolean largeMessageFitQueueType = this.largeMessageQueueTypes.toLowerCase(Locale.ENGLISH).indexOf(
				type.toString().toLowerCase(Locale.ENGLISH)) >= 0;
		
		QueueProviderLimitation limitation = createQueueProviderLimitation(
				largeMessageFitQueueType, 
				fitsQueueType, 
				considerICO, 
				isIcoRelevantQueueType);
		
		QueueProvider provider = null;
		
		// With the dispatcher queue, a missing limitation gives a plain FIFO provider. Without it,
		// a round robin provider is used whether or not a limitation exists.
		if (dispatcherQueueEnabled) {
		
			if (limitation == null) {
				
				provider = new FifoQueueProvider();
			}
			else {
				
				LimitedQueueProvider limitedQueueProvider = new LimitedQueueProvider();
				// init runs first, so the provider holds the limitation before the limitation is
				// pointed back at the provider.
				limitedQueueProvider.init(limitation);
				limitation.setQueueProvider(limitedQueueProvider);
				provider = limitedQueueProvider;
			}
		}
		else {
			
			BaseWeightedRoundRobinQueueProvider roundRobinQueueProvider =  
				new BaseWeightedRoundRobinQueueProvider();
	
			// Without a limitation, init is skipped and this provider is returned with no
			// limitation set.
			if (limitation != null) {
				
				roundRobinQueueProvider.init(limitation);
				limitation.setQueueProvider(roundRobinQueueProvider);
			}
			
			provider = roundRobinQueueProvider;
		}
		
		TRACE.exiting(SIGNATURE, provider);
		
		return provider;
	}

	/**
	 * Creates queue provider limitation for given configuration parameters.
	 *  
	 * @param largeMessageFitQueueType
	 * @param fitsQueueType
	 * @param considerICO
	 * @param isIcoRelevantQueueType
	 * @return the limitation, or null if none applies
	 */
	private QueueProviderLimitation createQueueProviderLimitation(
			boolean largeMessageFitQueueType, 
			boolean fitsQueueType, 
			boolean considerICO, 
			boolean isIcoRelevantQueueType) {
		
		final String SIGNATURE = "createQueueProviderLimitation(boolean,boolean,boolean,boolean)";
		TRACE.entering(SIGNATURE, largeMessageFitQueueType, fitsQueueType, considerICO, isIcoRelevantQueueType);

		QueueProviderLimitation receiverLimitation = null;
		QueueProviderLimitation largeMessageLimitation = null;
		
		// Large message limits apply only when enabled and the type appears in
		// largemessage.queueTypes.
		if (this.largeMessageSupport 
				&& largeMessageFitQueueType) {

			largeMessageLimitation = new LargeMessageLimitation();
		}
				
		// This branch is taken for ICO-relevant types when ICO should be considered or the type is
		// listed. Both flags are passed to the limitation constructors.
		if (this.queueParallelismMaxReceivers >= 1
				&& isIcoRelevantQueueType
				&& (considerICO || fitsQueueType)) {

			if (this.receiverPerInterfaceEnabled) {
			
				receiverLimitation = new ReceiverPerInterfaceLimitation(
						fitsQueueType, 
						considerICO);
			}
			else {
				
				receiverLimitation = new ReceiverLimitation(
						this.queueParallelismMaxReceivers, 
						fitsQueueType, 
						considerICO);
			}
		} 
		else if (this.queueParallelismMaxReceivers >= 1
				&& fitsQueueType) {
			               		        
			// Reached only for listed types that are not ICO-relevant, since a listed ICO-relevant
			// type already matched the first branch. Here the limitations are built without the
			// two flags.
			if (this.receiverPerInterfaceEnabled) {
				
				receiverLimitation = new ReceiverPerInterfaceLimitation();
			}
			else {
				
				receiverLimitation = new ReceiverLimitation(this.queueParallelismMaxReceivers);
			}
		} 
		
		// Both limitations are combined into a CompositeLimitation, a single one is returned as
		// is, and null means no limit applies, for example with maxReceivers 0 and large message
		// support off.
		QueueProviderLimitation result = null;
		
		if (receiverLimitation != null && largeMessageLimitation != null) {
			
			result = new CompositeLimitation(receiverLimitation, largeMessageLimitation);
		}
		else if (receiverLimitation != null) {
			
			result = receiverLimitation;
		}
		else if (largeMessageLimitation != null) {
			
			result = largeMessageLimitation;
		}
		
		TRACE.exiting(SIGNATURE, result);
		
		return result;
	}
}
