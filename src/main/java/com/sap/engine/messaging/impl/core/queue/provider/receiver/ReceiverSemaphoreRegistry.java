package com.sap.engine.messaging.impl.core.queue.provider.receiver;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.queue.DispatcherQueue;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Maps receivers to semaphores; receivers whose most matching rule is the same share one semaphore
 * through ruleId2semaphores.
 */
public class ReceiverSemaphoreRegistry {
	
	private static final Trace TRACE = new Trace(ReceiverSemaphoreRegistry.class.getName());
	
	private Map<String, ReceiverSemaphore> recvString2semaphores;
	private Map<String, ReceiverSemaphore> ruleId2semaphores;
	
	private int defaultReceiverCount;	
	private ReceiverCountRuleService ruleService;
	private ReceiverCountRule defaultRule;
	
	private static volatile ReceiverSemaphoreRegistry INSTANCE;
	
	private ReceiverSemaphoreRegistry() {
		final String SIGNATURE = "ReceiverSemaphoreRegistry()";
		TRACE.entering(SIGNATURE);
		
		//init the maps
		recvString2semaphores = new HashMap<String, ReceiverSemaphore>();
		ruleId2semaphores = new HashMap<String, ReceiverSemaphore>();
		
		//prepare the default receiver count 
		defaultReceiverCount = ConfigHandler.getPropertyAsInteger("system.queueParallelism.maxReceivers", 0);
		
		//init the service
		ruleService = ReceiverCountRuleService.getInstance();
		
		//create the default rule
		defaultRule = new ReceiverCountRule("DEFAULT_RULE", "DEFAULT_RULE", "*", "*", "*", "*", defaultReceiverCount, true);
		
		TRACE.exiting(SIGNATURE);
	}
	
	public static ReceiverSemaphoreRegistry getInstance() {
		final String SIGNATURE = "getInstance()";
		TRACE.entering(SIGNATURE);
		
		if (INSTANCE == null) {
			synchronized (ReceiverSemaphoreRegistry.class) {
				if (INSTANCE == null) {
					INSTANCE = new ReceiverSemaphoreRegistry();					
				}
			}
		}
		
		return TRACE.exiting(SIGNATURE, INSTANCE);
	}
	
	public static void destroy() {
		INSTANCE = null;
	}
	
	public synchronized ReceiverSemaphore getSemaphore(String receiverDataString, ReceiverData recvData) {
        final String SIGNATURE = "getSemaphore(String, ReceiverData)";
        TRACE.entering(SIGNATURE, receiverDataString, recvData);
        
        // The cached semaphore is returned even if recvData is null; with no cache entry and null
        // data the result is null.
        ReceiverSemaphore semaphore = recvString2semaphores.get(receiverDataString);
        
        if (semaphore == null && recvData != null) {
            semaphore = createSemaphore(recvData);
        }
        
        return TRACE.exiting(SIGNATURE, semaphore); 
	}

	/**
	 * Creates a semaphore and stores the semaphore if a rule is found
	 * @param recvData
	 * @return the newly created or obtained from rule semaphore
	 */
	private ReceiverSemaphore createSemaphore(ReceiverData recvData) {
		final String SIGNATURE = "createSemaphore(ReceiverData)";
		TRACE.entering(SIGNATURE, recvData);
		
        Action action = recvData.getAction();
        Party toParty = recvData.getToParty();
        Service toService = recvData.getToService();
        	
        ReceiverCountRule rule = ruleService.getMostMatchingRule(
                                                                toParty != null ? toParty.getName() : "", 
                                                                toService != null ? toService.getName() : "", 
                                                                action != null ? action.getName() : "", 
                                                                action != null ? action.getType() : ""); 
        
        //initialize with the default receiver count
        int count = defaultReceiverCount; 
        //if we have no rule then make it default
        if (rule == null) {
        	rule = defaultRule;
        }
        		        
		//try to find a semaphore in our map for the rule (maybe it was shared) 
		ReceiverSemaphore semaphore = ruleId2semaphores.get(rule.getId());
        if (semaphore == null) {        	
			//create a new semaphore with the matching rules
			count = rule.getCount();
			semaphore = new ReceiverSemaphore(count, recvData);
			//save the semaphore keyed with the rule id if it is not the default one
			if (rule != defaultRule) {
				ruleId2semaphores.put(rule.getId(), semaphore);		
			}
		}
        //save the semaphore keyed witn the message data equivalence string    
		recvString2semaphores.put(recvData.getReceiverDataString(), semaphore);
		
		return TRACE.exiting(SIGNATURE, semaphore);
	}
	
	public synchronized void updateSemaphores() {
		final String SIGNATURE = "updateSemaphores()";
		TRACE.entering(SIGNATURE);
		
		//clear the message map, because we have to recompute them (some will be the same)
		//because of the new or deleted rules
		recvString2semaphores.clear();
		
		//iterate the rule id maps and update the counters
		Set<Map.Entry<String, ReceiverSemaphore>> entrySet = ruleId2semaphores.entrySet();
		Iterator<Map.Entry<String, ReceiverSemaphore>> entries = entrySet.iterator();
		while (entries.hasNext()) {
			Map.Entry<String, ReceiverSemaphore> entry = entries.next();
			String ruleId = entry.getKey();
			ReceiverSemaphore receiverSemaphore = entry.getValue();
			
			//get the current rule from the service
			ReceiverCountRule receiverCountRule = ruleService.getReceiverCountRule(ruleId);
			//if we found a rule we update the count and if not set the count to 0 
			if (receiverCountRule != null) {
				receiverSemaphore.updatePermits(receiverCountRule.getCount());
			} else {
                // A rule that no longer exists is drained to 0 so holders still release normally
                // but no new permits are granted.
                receiverSemaphore.updatePermits(0);
				//delete it from the map				
				entries.remove();
			}
		}		
		//if we use dispatcher queue, then signal the capacity 
		try {
			// Capacity may have grown, so the dispatcher queue is woken; a failure here is only
			// traced.
			if (QueueManager.getInstance().getUseDispatcherQueue(null)) {
				((DispatcherQueue) QueueManager.getInstance().getDispatcherQueue(null, null)).signalCapacityAvailable();
			}
		} catch (MessagingException e) {
			TRACE.errorT(SIGNATURE, "Dispatcher Queue not available. " + e.getMessage(), e);
		}	
		
		TRACE.exiting(SIGNATURE);
	}	
}
