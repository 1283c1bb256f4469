package com.sap.engine.messaging.impl.core.queue.provider.receiver;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches receiver count rules by id and picks the most specific enabled rule for a receiver;
 * rules_ is guarded by synchronizing on itself.
 */
public class ReceiverCountRuleService {
	private final static Trace TRACE = new Trace(ReceiverCountRuleService.class.getName());
	
	private static volatile ReceiverCountRuleService INSTANCE;
	private Map<String, ReceiverCountRule> rules_;
	
	/**
	 * Returns the ReceiverCountRule service as a singleton
	 * 
	 * @return The ReceiverCountRule service singleton object.
	 */
	public static ReceiverCountRuleService getInstance() {
		if (INSTANCE == null) {
			synchronized (ReceiverCountRuleService.class) {
				if (INSTANCE == null) {
					INSTANCE = new ReceiverCountRuleService();
				}
			}
		}
		return INSTANCE;
	}
	
	private ReceiverCountRuleService() {
		final String SIGNATURE = "ReceiverCountRuleService()";
		TRACE.entering(SIGNATURE);
		rules_ = new HashMap<String, ReceiverCountRule>();		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns the most specific enabled receiver count rule matching the passed receiver data.
	 * If no rule can be found, returns <code>null</code>
     * @param party - the receiver party 
     * @param service - the receiver service 
     * @param interfaceName - the message interface name
     * @param namespace - the message interface namespace. 
	 * @return the most specific matching rule
	 */
	public ReceiverCountRule getMostMatchingRule(String party, String service, String interfaceName, String namespace) {
		final String SIGNATURE = "getMessagePriority(Message)";
		TRACE.entering(SIGNATURE, party, service, interfaceName, namespace);
		
		//TODO: preload rules during startup of the messaging system ?
		synchronized (rules_) {
			if (rules_.isEmpty()) {
				try {
					loadRules();
				} catch (PersistenceException e) {
					TRACE.catching(SIGNATURE, e);
					TRACE.errorT(SIGNATURE, e.getMessage(), e);
				}
			}
		}
		
		Set<ReceiverCountRule> matchingRules = new HashSet<ReceiverCountRule>();
		// Matching is collected under the lock so reload or persist cannot change the map
		// mid-iteration.
		synchronized (rules_) {
			Iterator<ReceiverCountRule> ii = rules_.values().iterator();	
			while (ii.hasNext()) {
				ReceiverCountRule rule = ii.next();
				if (rule.isEnabled() && rule.matches(party, service, interfaceName, namespace)) {
					matchingRules.add(rule);
				}
			}
		}	
		
		// A rule replaces the current pick when the pick includes it, i.e. the narrower rule wins;
		// with two unrelated matches the first one iterated stays.
		ReceiverCountRule mostSpecific = null;
		if (matchingRules.size() > 0) {
			Iterator<ReceiverCountRule> ii = matchingRules.iterator();
			while (ii.hasNext()) {
				ReceiverCountRule rule = ii.next();
				if (mostSpecific == null) {
					mostSpecific = rule;
				} else if (mostSpecific.includes(rule)) {
					mostSpecific = rule;
				}
			}
		}
		
		return TRACE.exiting(SIGNATURE, mostSpecific);
	}
	
	/**
	 * Reloads the rules from the DB.
	 * @throws PersistenceException if retrieving the rules fails due to a database problem.
	 * @throws ClusterException if calling the cluster method to reload the cluster rules fails
	 */
	public void reloadReceiverCountRule() throws ClusterException, PersistenceException {
		final String SIGNATURE = "reloadReceiverCountRule()";
		TRACE.entering(SIGNATURE);

		// Clear and load happen under one lock so readers never see a half-filled map.
		synchronized (rules_) {
			rules_.clear();
			loadRules();				
		}
		//update the semaphores
		ReceiverSemaphoreRegistry.getInstance().updateSemaphores();
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Validates and saves a new receiver count rule.
	 *  
	 * @param ruleImpl the rule to be created
	 * @throws PersistenceException if saving the rule into the DB fails
	 * @throws ClusterException if calling the cluster methods fails
	 * @throws ConflictingRuleException if there is a conflict between the new and the configured ones 
	 */
	public void persist(ReceiverCountRule ruleImpl) throws PersistenceException, ClusterException, ConflictingRuleException {
		final String SIGNATURE = "persist(ReceiverCountRule rule)";
		TRACE.entering(SIGNATURE);

		//check for conflicts
		List<ReceiverCountRule> conflicts = new LinkedList<ReceiverCountRule>();
		synchronized (rules_) {
			// A rule with the same id is the one being replaced, so it is not compared with
			// itself.
			for (ReceiverCountRule rule : rules_.values()) {
				//check only other rules
				if (rule.getId().equals(ruleImpl.getId())) continue; 
				//check if they conflict
				if (rule.conflicts(ruleImpl)) {
					//if no include relation found, we are conflicting
					if ((!rule.includes(ruleImpl) || ruleImpl.includes(rule)) 
							&&
							(rule.includes(ruleImpl) || !ruleImpl.includes(rule))) {
						conflicts.add(rule);
					}
				}
			}
			
			if (conflicts.size() > 0) {
				TRACE.errorT(SIGNATURE, "There are conflicting rules for the submitted rule: {0}", conflicts);
				throw TRACE.throwing(SIGNATURE, new ConflictingRuleException("There are conflicting rules for the submitted rule " + ruleImpl.getId(), conflicts));
			}
		
			//persist
			GenericPersistence.getInstance().persistObject(ruleImpl);
			rules_.put(ruleImpl.getId(), ruleImpl);
		}
		// Reloading from the database replaces the entry just put and refreshes local semaphores
		// before other cluster nodes are told to reload.
		reloadReceiverCountRule();
		MessagingSystem.getResources().getClusterController().reloadReceiverCountRules();		
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns all defined receiver count rules
	 * @return all receiver count rules
	 * @throws PersistenceException if the receiver count rules cannot be retrieved from the database.
	 */
	public ReceiverCountRule[] readAllReceiverCountRules() throws PersistenceException {
		final String SIGNATURE = "readAllReceuverCountRules()";
		TRACE.entering(SIGNATURE);
		
		// Reads straight from the database, bypassing the cache.
		ReceiverCountRule[] result = GenericPersistence.getInstance().retrieveAllObjects(ReceiverCountRule.class);
		
		TRACE.exiting(SIGNATURE, result);
		return result;		
	}
		
	/**
	 * Deletes an existing receiver count rule.
	 * 
	 * @param mpr the rule to be deleted.
	 * 
	 * @throws PersistenceException if deleting the rule from the DB fails.
	 * @throws ClusterException if calling the cluster methods fails.
	 */
	public void deleteReceiverCountRule(ReceiverCountRule mpr) throws PersistenceException, ClusterException {
		final String SIGNATURE = "deleteMessagePrioritizationRule(MessagePrioritizationRule)";
		TRACE.entering(SIGNATURE, mpr);
		
		// Only the database is changed here; the cache entry disappears through the reload that
		// follows.
		GenericPersistence.getInstance().deleteObject(mpr);
		reloadReceiverCountRule();
		MessagingSystem.getResources().getClusterController().reloadReceiverCountRules();
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Loads all the receiver count rules from the DB
	 * @throws PersistenceException
	 */
	private void loadRules() throws PersistenceException {
		final String SIGNATURE = "loadRules()";
		TRACE.entering(SIGNATURE);
		ReceiverCountRule[] rules = GenericPersistence.getInstance().retrieveAllObjects(ReceiverCountRule.class);
		for (int ii = 0; ii < rules.length; ii++) {
			// A later entry with a duplicate id overwrites the earlier one.
			rules_.put(rules[ii].getId(), rules[ii]);
		}
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns Receiver count rule by given ruleId
	 * @param ruleId - the receiver count rule id
	 * @return the Receiver count rule
	 */
	public ReceiverCountRule getReceiverCountRule(String ruleId) {
		final String SIGNATURE = " getReceiverCountRule(String)";
		TRACE.entering(SIGNATURE, ruleId);
		ReceiverCountRule receiverCountRule = null;
		synchronized (rules_) {
			receiverCountRule = rules_.get(ruleId);
		}
		TRACE.exiting(SIGNATURE, receiverCountRule);
		return receiverCountRule;
	}
}
