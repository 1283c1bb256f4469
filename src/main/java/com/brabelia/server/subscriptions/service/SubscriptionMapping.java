/*
 * Links a command's subscription to the parent requests that wait on it and to the distribution
 * service chosen for it; the pool makes one for the first parent, adds later parents, and drops it
 * once the parent set is empty.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.subscriptions.distribution.DistributionServiceInterface;

import java.util.HashSet;
import java.util.Set;

public class SubscriptionMapping {
	
	private Set parentRequestSet;
	private DistributionServiceInterface dService;
	
	public SubscriptionMapping(RequestID parentRequestID, DistributionServiceInterface dService) {
		this.setDistributionService(dService);		
		addParentRequestID(parentRequestID);
	}

	public void addParentRequestID(RequestID parentRequestID) {
		// The constructor always calls this, so the set exists before removeParentRequestID or
		// getParentRequestIDs can run.
		if (parentRequestSet == null) {
			parentRequestSet = new HashSet();
		}
		// A null ID is skipped, so a mapping built with null starts with an empty set.
		if (parentRequestID != null) {
			parentRequestSet.add(parentRequestID);
		}	
	}

	public void removeParentRequestID(RequestID parentRequestID) {
		parentRequestSet.remove(parentRequestID);
	}

	public Set getParentRequestIDs() {
		// Returns the live set; the pool checks its size after each removal.
		return parentRequestSet;
	}

	public DistributionServiceInterface getDistributionService() {
		return dService;
	}

	public void setDistributionService(DistributionServiceInterface dService) {
		this.dService = dService;
	}
}
