/*
 * Round-robin estimator holding a growable table of destinations, each wrapping cluster ids and
 * their powers, addressed by a short offset. registerDestination returns the offset, reusing freed
 * slots first, and getLessBusyElement delegates the pick to the destination at that offset.
 * suspend, resume and markForShutdown apply an element change to every stored destination.
 */
package com.sap.engine.core.service630.context.cluster.balance;

import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.frame.cluster.balance.Destination;
import com.sap.engine.frame.cluster.balance.DestinationNotFoundException;
import com.sap.engine.frame.cluster.balance.Estimator;
import com.sap.tc.logging.Location;

public class RoundRobinEstimator implements Estimator {
	private DestinationProxy[] data;
	private static final Location location = Location.getLocation(RoundRobinEstimator.class);

	public RoundRobinEstimator() {
		data = new DestinationProxy[20];
		for (int i = 0; i < data.length; i++) {
			data[i] = null;
		}
	}

	/**
	 * Fills the first empty slot, so offsets freed by unregisterDestination are handed out again.
	 */
	public short registerDestination(int[] destination, int[] loadBalancingPower) throws IllegalArgumentException {
		if (destination == null) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < data.length; i++) {
			if (data[i] == null) {
				data[i] = new DestinationProxy(destination, loadBalancingPower);
				return (short) i;
			}
		}
		// A full table grows, and the new destination takes the old length as its offset, e.g. 20.
		short offset = resizeData();
		data[offset] = new DestinationProxy(destination, loadBalancingPower);
		return offset;
	}

	/**
	 * Has no effect here. TopicProxy calls it on its current estimator after this class has
	 * already stored the ids, and when that estimator is this default one, nothing more is needed.
	 */
	public void registerDestination(Destination destination, short offset) throws IllegalArgumentException {
	}

	/**
	 * Doubles the capacity and returns the first new free index.
	 */
	private short resizeData() {
		DestinationProxy[] tmp = new DestinationProxy[data.length * 2];
		System.arraycopy(data, 0, tmp, 0, data.length);
		short result = (short) data.length;
		data = tmp;
		return result;
	}

	/**
	 * An out-of-range offset is logged and ignored.
	 */
	public void unregisterDestination(short destinationId) {
		try {
			data[destinationId] = null;
		} catch (ArrayIndexOutOfBoundsException aiobException) {
			location.catching(aiobException);
		}
	}

	/**
	 * An unregistered or out-of-range offset is logged and turned into
	 * DestinationNotFoundException.
	 */
	public int getLessBusyElement(short destinationId) throws DestinationNotFoundException {
		try {
			return data[destinationId].getNext();
		} catch (ArrayIndexOutOfBoundsException aioobException) {
			location.catching(aioobException);
		} catch (NullPointerException npException) {
			location.catching(npException);
		}
		throw new DestinationNotFoundException(ResourceUtils.getString(123));
	}

	boolean isEmpty() {
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Re-registers each destination under its own offset, so consumer numbers issued earlier stay
	 * valid with the new estimator.
	 */
	void copyDestinations(Estimator estimator) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null) {
				estimator.registerDestination(new Destination(data[i].getIds()), (short) i);
			}
		}
	}

	/**
	 * The offset must point to a live destination; otherwise indexing fails with an unchecked
	 * exception.
	 */
	public void changeDestination(short id, Destination destination, int[] loadBalancingPower) {
		if (destination == null || destination.getClusterIds() == null) {
			throw new NullPointerException(ResourceUtils.getString(124));
		}
		data[id].setIds(destination.getClusterIds(), loadBalancingPower);
	}

	public synchronized void markForShutdown(int numElement){
		for(int i=0;i<data.length;i++){
			if(data[i]!=null){
				data[i].removeId(numElement);
			}
		}
	}
	
	public synchronized void suspend(int numElement){
		for(int i=0;i<data.length;i++){
			if(data[i]!=null){
				data[i].removeId(numElement);
			}
		}
	}

	/**
	 * Every stored destination is given the element with the supplied power.
	 */
	public synchronized void resume(int numElement,int power) {
		for(int i=0;i<data.length;i++){
			if(data[i]!=null){
				data[i].addId(numElement,power);
			}
		}
	}

	/**
	 * Unlike resume, this adds the id to a single destination with fixed power 50, and only if
	 * that slot is occupied.
	 */
	public synchronized void add(short id, int clusterId) {
		if (data[id] != null) {
			data[id].addId(clusterId, 50);
		}
	}

	public synchronized void remove(short id, int clusterId) {
		if (data[id] != null) {
			data[id].removeId(clusterId);
		}
	}


}
