/*
 * Ties a topic name and slot id to a built-in round-robin estimator and, optionally, one
 * registered custom estimator. Destinations are always stored in the built-in estimator first, and
 * its offset identifies the destination in both estimators. Consumer numbers carry that offset in
 * the high 16 bits and the topic id in the low 16. Registering a custom estimator copies existing
 * destinations into it; unregistering switches back to the built-in one, which kept its own copy.
 */
package com.sap.engine.core.service630.context.cluster.balance;

import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.frame.cluster.balance.AlreadyOccupiedException;
import com.sap.engine.frame.cluster.balance.Destination;
import com.sap.engine.frame.cluster.balance.Estimator;

public class TopicProxy {

    private String name;
    private short id;
	private RoundRobinEstimator defaultEstimator;
    private Estimator estimator;
    private boolean isDefault;

    public TopicProxy(String name, short id) {
        this.name = name;
        this.id = id;
		defaultEstimator = new RoundRobinEstimator();
        isDefault = true;
		estimator = defaultEstimator;
	}

    public String getName()
    {
        return name;
    }

    public int registerDestination(Destination destination, int[] loadBalancingPower) {
		// The built-in estimator assigns the offset; the current estimator is then told the same
		// offset.
		short id = defaultEstimator.registerDestination(destination.getClusterIds(), loadBalancingPower);
        estimator.registerDestination(destination, id);
		return createId(id);
    }

    /**
     * Combines the destination offset (high 16 bits) with the topic id (low 16 bits).
     */
	private int createId(short offset) {
		// Offset 1 in topic 2 gives (1 << 16) | 2 = 65538.
		return (offset << 16) | id;
	}

    public boolean equalNumber(int id)
    {
        // 65538 & 0xFFFF is 2, so consumer 65538 belongs to topic 2.
        return this.id == (0xFFFF & id);
    }

    public boolean unregisterDestination(int id) {
		defaultEstimator.unregisterDestination((short) ((id >> 16) & 0xFFFF));
		if (!isDefault) {
			estimator.unregisterDestination((short) ((id >> 16) & 0xFFFF));				
		}
		// True only when the built-in estimator is active and holds no destinations.
		return isDefault && defaultEstimator.isEmpty();
    }
	
	public void changeDestination(int id, Destination destination, int[] loadBalancingPower) {
		defaultEstimator.changeDestination((short) ((id >> 16) & 0xFFFF), destination, loadBalancingPower);
		if (!isDefault) {
			estimator.changeDestination((short) ((id >> 16) & 0xFFFF), destination, loadBalancingPower);
		}
	}

	public void registerEstimator(Estimator estimator) throws AlreadyOccupiedException {
		// Only one custom estimator can be installed at a time; a second one is rejected until
		// unregisterEstimator runs.
		if (isDefault) {
			isDefault = false;
			this.estimator = estimator;
			defaultEstimator.copyDestinations(estimator);
		} else {
			throw new AlreadyOccupiedException(ResourceUtils.formatString(125, new Object[] {name}));
		}
	}

	public void unregisterEstimator() {
		if (!isDefault) {
			isDefault = true;
			estimator = defaultEstimator;
		}
	}

	public synchronized Estimator getEstimator() {
		if (isDefault) {
			return defaultEstimator;
		} else {
			return estimator;
		}
	}

	public void testAdd(String serviceName, int clusterElementId) {
		if (name.equals(serviceName)) {
			// Applies only while the built-in estimator is active.
			if (isDefault) {
				defaultEstimator.add(id, clusterElementId);
			}
		}
	}
	
	public void testRemove(String serviceName, int clusterElementId) {
		if (name.equals(serviceName)) {
			if (isDefault) {
				defaultEstimator.remove(id, clusterElementId);
			}
		}
	}

	public int getLessBusy(int id) {
		// The high 16 bits select the destination in whichever estimator is current, e.g. 65538
		// gives offset 1.
		return estimator.getLessBusyElement((short) ((id >> 16) & 0xFFFF));
	}
}
