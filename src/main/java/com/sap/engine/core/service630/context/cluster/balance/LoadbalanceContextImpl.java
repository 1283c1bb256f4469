/*
 * Chooses a cluster element for each consumer and tracks which elements are suspended. Consumers
 * register a destination under a watched service name, which maps to a TopicProxy slot. For a
 * LoadbalanceDestination, the topic stores the ids with their powers and returns a number that
 * packs the destination offset and the topic slot. A ManualRoundRobinDestination instead gets a
 * counter-based number kept in a separate map. getLessBusyElement decodes that number and retries
 * past suspended elements. suspend and resume update the shared suspended set, forward the change
 * to every topic's estimator, and notify suspension listeners under the listener set's lock.
 */
package com.sap.engine.core.service630.context.cluster.balance;

import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.context.cluster.ClusterContextImpl;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.balance.AlreadyOccupiedException;
import com.sap.engine.frame.cluster.balance.Destination;
import com.sap.engine.frame.cluster.balance.Estimator;
import com.sap.engine.frame.cluster.balance.Loadbalance;
import com.sap.engine.frame.cluster.balance.LoadbalanceDestination;
import com.sap.engine.frame.cluster.balance.ManualRoundRobinDestination;
import com.sap.engine.frame.cluster.balance.SuspensionListener;
import com.sap.engine.lib.util.ConcurrentHashMapIntInt;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.ConcurrentSetInt;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class LoadbalanceContextImpl implements Loadbalance {

	private ClusterContextImpl clusterContext;
	/**
	 * Topic table indexed by topic slot; the low 16 bits of a load-balanced consumer number select
	 * the entry.
	 */
	public TopicProxy[] data;
	/**
	 * Power per cluster id, passed to estimators when ids are registered or resumed; 50 is the
	 * fallback everywhere.
	 */
	private ConcurrentHashMapIntInt loadBalancingPower;
    /**
     * Ids skipped by getLessBusyElement and rotated through by getSuspended; suspend and resume
     * keep it in step with the estimators.
     */
    public ConcurrentSetInt suspendedElements = new ConcurrentSetInt();
    private boolean onlyLocalHost=false;
    private int getSuspendedCounter = 0;
    private BalanceListener balanceListener;
	private AbstractServiceContainer serviceContainer;
	/**
	 * Incremented before use, so the first manual consumer number is 0xF001 (61441); manual
	 * numbers are looked up in manuals before any topic decoding.
	 */
	private int manualCounter = 0xF000; 
	private ConcurrentHashMapIntObject manuals = new ConcurrentHashMapIntObject();
	private HashSet suspensionListeners = null;

	private static final Category category = Category.SYS_SERVER;
	private static final Location location = Location.getLocation(LoadbalanceContextImpl.class);

	/**
	 * Only participants known to the cluster monitor at construction time get a power entry here.
	 */
	public LoadbalanceContextImpl(AbstractServiceContainer sC, ClusterContextImpl clusterContext, BalanceListener balanceListener) {
		this.balanceListener = balanceListener;
		suspensionListeners = new HashSet();
		data = new TopicProxy[20];
		for (int i = 0; i < data.length; i++) {
			data[i] = null;
		}
		serviceContainer = sC;
		this.clusterContext = clusterContext;
		loadBalancingPower = new ConcurrentHashMapIntInt();
		ClusterElement[] allHosts = clusterContext.getClusterMonitor().getParticipants();
		for (int i = 0; i < allHosts.length; ++i) {
			try {
				Properties configuration = null;
				// configuration is null at this point, so each participant is given power 50.
				if (configuration == null){
					loadBalancingPower.put(allHosts[i].getClusterId(), 50); 
				}
				else{
					loadBalancingPower.put(allHosts[i].getClusterId(), 
						Integer.parseInt(configuration.getProperty("LoadBalancingPower", "50")));
				}
			} catch (Exception nfe) {
				if (category.beWarning()) {
					category.warningT(location, ResourceUtils.formatString(128, new Object[]{"LoadBalancingPower",new Integer(50)}));
					category.logThrowableT(400, location, "LoadbalanceContextImpl(AbstractServiceContainer, ClusterContextImpl, BalanceListenerr)", nfe);
				}
				// A failure for one participant still leaves it with the default power, so later
				// lookups find an entry.
				loadBalancingPower.put(allHosts[i].getClusterId(), 50);
			}
		}
	}

	/**
	 * Builds a power array parallel to the destination's ids, e.g. ids {3, 7} with stored powers
	 * 80 and 50 give {80, 50}. A null id array yields an empty array. If a lookup throws, 50 is
	 * used and stored for that id.
	 */
	public int[] createPowerArr(Destination destination) {
		int[] ids = destination.getClusterIds();
		if (ids == null) {
			ids = new int[0];
		}
		int[] newPowerArr = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			int val = 50;
			try {
				val = loadBalancingPower.get(ids[i]);
			} catch (RuntimeException re) {
				location.traceThrowableT(400, "createPowerArr(Destination)", re);
				val = 50;
				loadBalancingPower.put(ids[i], val);
			}
			newPowerArr[i] = val;
		}
		return newPowerArr;
	}

	/**
	 * Creates the topic if needed, so an estimator can be installed before any consumer registers
	 * under that name.
	 */
	public synchronized void registerEstimator(String name, Estimator estimator) throws AlreadyOccupiedException {
		TopicProxy topic = getOrCreateTopic(name);
		topic.registerEstimator(estimator);
	}
	
	/**
	 * An unknown name has no topic, so this call fails with NullPointerException.
	 */
	public synchronized void unregisterEstimator(String name) {
		TopicProxy topic = getTopic(name);
		topic.unregisterEstimator();
	}
	
	/**
	 * Destinations of any other type are neither stored nor pruned, and the method returns 0.
	 */
	public synchronized int registerConsumer(String name, Destination destination, String watched) {
		if (name == null || destination == null) {
			throw new NullPointerException(ResourceUtils.getString(122));
		}
		
		TopicProxy topic = getOrCreateTopic(watched);
		int result = 0;
		if ( destination instanceof LoadbalanceDestination){ //only in there we can remove the failed elements.
			// Ids rejected by isValid are dropped before the ids are copied into the estimator.
			int[] ids = destination.getClusterIds();
			ids=destination.getClusterIds();
			for(int i=0; i<ids.length; i++){
				if(!isValid(ids[i], watched)){
					destination.removeElement(ids[i]);
				}
			}
			// The result packs offset << 16 with the topic slot; for example, offset 1 in topic
			// slot 2 gives 65538.
			result = topic.registerDestination(destination, createPowerArr(destination));
			LoadbalanceDestination loadDestination = (LoadbalanceDestination) destination;
			loadDestination.setName(watched);
			loadDestination.setOnlyLocalHost(onlyLocalHost);
			// The listener name is derived from the consumer number, e.g.
			// "65538_BalanceConsumerListener".
			balanceListener.setBalanceDestinationName(new Integer(result).toString()+"_BalanceConsumerListener");
			serviceContainer.getInternalClusterConnection().registerTopic(topic);			
		}
		else if ( destination instanceof ManualRoundRobinDestination) {
		    manualCounter++;
		    result = manualCounter;
		    manuals.put(result, destination);
		}

		return result;
	}

	public boolean isValid(int numElement, String name){
		// Every element is currently treated as valid.
		return true;
	}
	
	/**
	 * Consulted only by addIfRegistered, and only when onlyLocalHost is set.
	 */
	protected boolean isLocalElement(int numElement){
		return true;
	}
	
	private TopicProxy getOrCreateTopic(String name) {
		TopicProxy topic = getTopic(name);
		if (topic == null) {
			return createTopic(name);
		}
		return topic;
	}
	
	/**
	 * Linear scan over every slot; a null name throws NullPointerException from equals.
	 */
	private TopicProxy getTopic(String name) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null && name.equals(data[i].getName())) {
				return data[i];
			}
		}
		return null;
	}

	public TopicProxy[] getTopics() {
		return data;
	}

	/**
	 * Reuses the first empty slot, and that slot index becomes the topic id encoded into consumer
	 * numbers.
	 */
	private TopicProxy createTopic(String name) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] == null) {
				data[i] = new TopicProxy(name, (short) i);
				return data[i];
			}
		}
		// The old length is the first index in the grown table, e.g. 20 when a full 20-slot table
		// grows to 40.
		int offset = data.length;
		resizeData();
		data[offset] = new TopicProxy(name, (short) offset);
		return data[offset];
	}

	private void resizeData() {
		TopicProxy[] tmp = new TopicProxy[data.length * 2];
		System.arraycopy(data, 0, tmp, 0, data.length);
		data = tmp;
	}
		
	/**
	 * Only manual consumers are removed here; destinations held by topics stay registered.
	 */
	public synchronized void unregisterConsumer(int numConsumer) {
		manuals.remove(numConsumer);
	}

	public synchronized void changeConsumerDestination(int numConsumer, Destination destination,  String watched){
		int[] ids = destination.getClusterIds();
		ids=destination.getClusterIds();
		for(int i=0; i<ids.length; i++){
			if(!isValid(ids[i], watched)){
				destination.removeElement(ids[i]);
			}
		}
		
		// Matches the topic by the low 16 bits of the consumer number, then the topic replaces the
		// ids at the offset in the high 16 bits.
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null && data[i].equalNumber(numConsumer)) {
				data[i].changeDestination(numConsumer, destination, createPowerArr(destination));				
			}
		}
	}

	/**
	 * Returns the next cluster element for the consumer, skipping suspended
	 * elements, or -1 if no element that is not suspended was found.
	 */
	public int getLessBusyElement(int numConsumer) {
	   	int result;
		// Manual numbers are checked first, so a number in manuals never reaches the topic
		// decoding.
		if (manuals.get(numConsumer) == null) {
		    int cnt = 0;
			// The loop gives up after suspended-count plus one tested picks. With two suspended
			// elements, three picks are tested; if each is suspended, the fourth iteration returns
			// -1.
			do {
				// For 65538, 65538 & 0xFFFF is slot 2; the topic then uses the high half as the
				// destination offset.
				result = data[numConsumer & 0xFFFF].getLessBusy(numConsumer);						
				if (cnt > suspendedElements.size()) {
					result = -1;
					break;
				}
				cnt++;
			} 
			while (suspendedElements.contains(result));
	    }
	    else {
		    ManualRoundRobinDestination registeredManual = (ManualRoundRobinDestination) manuals.get(numConsumer);
	    	result = registeredManual.getNext();
	    }        
			
	
		return result;
	}

	public synchronized int getSuspended() {
		int[] suspended = suspendedElements.toArray();
		if (suspended.length != 0) {
			// Masking with Integer.MAX_VALUE keeps the index non-negative after the counter wraps.
			// With three suspended ids and counter 4, index 1 is returned.
			return suspended[(getSuspendedCounter++ & Integer.MAX_VALUE) % suspended.length];
		}
		return -1;
	}

	/**
	 * Returns null, not an empty array, when nothing is suspended; ids the cluster monitor no
	 * longer knows are left out.
	 */
	public synchronized ClusterElement[] getSuspendedElements() {
		ClusterElement[] suspendedArr = null;
		if (suspendedElements.size() > 0) {
			Vector tmp = new Vector();
			EnumerationInt en = suspendedElements.elements();
			while (en.hasMoreElements()) {
				ClusterElement el = clusterContext.getClusterMonitor().getParticipant(en.nextElement());
				if (el != null) {
					tmp.add(el);
				}
			}
			suspendedArr = new ClusterElement[tmp.size()];
			tmp.copyInto(suspendedArr);
			return suspendedArr;
		} else {
			return suspendedArr;
		}
	}
	
	/**
	 * Forwards to each topic's current estimator, which may be a registered one rather than the
	 * default.
	 */
	public void markForShutdown(int numElement){
		Estimator est;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null) {
				est = data[i].getEstimator();
				if(est!=null){
					est.markForShutdown(numElement);
				}
			}
		}
	}
	
	public void suspend(int numElement) {
		// The id is added to the set before the estimators drop it, so getLessBusyElement already
		// skips it in between.
		suspendedElements.add(numElement);
		removeElement(numElement);

		//Notify suspension listeners
		synchronized(suspensionListeners){
			Iterator listenersIterator = suspensionListeners.iterator();
			while(listenersIterator.hasNext()){
				SuspensionListener listener = (SuspensionListener)listenersIterator.next();
				listener.serverSuspended(numElement);
			}
		}
	}

	/**
	 * Unlike suspend, this leaves suspendedElements and the listeners untouched.
	 */
	public void removeElement(int numElement){
		Estimator est;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null) {
				est = data[i].getEstimator();
				if(est!= null){
					est.suspend(numElement);
				}
			}
		}
	}

	public void resume(int numElement) {
		// Only an element that was actually suspended is resumed, so estimators and listeners are
		// not told twice.
		if( ! suspendedElements.remove(numElement)){
			return;
		}
		Estimator est;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null) {
				est = data[i].getEstimator();
				if(est!= null){
					try{
						checkPower(numElement);
						int power = loadBalancingPower.get(numElement);
						est.resume(numElement, power);
					}
					catch(Exception exc){
						location.traceThrowableT(400, "resume(int)", exc);
						int power = 50;
						loadBalancingPower.put(numElement, power);
						est.resume(numElement, power);
					}
				}
			}
		}

		//Notify suspension listeners		
		synchronized(suspensionListeners){
			Iterator listenersIterator = suspensionListeners.iterator();
			while(listenersIterator.hasNext()){
				SuspensionListener listener = (SuspensionListener)listenersIterator.next();
				listener.serverResumed(numElement);
			}
		}
	}

	public void notifyDispatchersStop(String serviceName) {
		//This method doesn't stop anything.
	}

	public void notifyDispatchersStart(String serviceName) {
		//This method doesn't start anything.
	}
	
	/**
	 * Only topics named serviceName that have an estimator are affected, and only for that single
	 * element.
	 */
	public void removeIfRegistered(String serviceName, int clusterElementId) {
		checkPower(clusterElementId);
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null && data[i].getName().equals(serviceName) && data[i].getEstimator() != null){
				data[i].getEstimator().suspend(clusterElementId);
			}
		}
	}

	public void addIfRegistered(String serviceName, int clusterElementId) {
		checkPower(clusterElementId);
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null && data[i].getName().equals(serviceName) && data[i].getEstimator() != null){
				// With onlyLocalHost set, only elements accepted by isLocalElement are added back.
				if(onlyLocalHost){
					if(isLocalElement(clusterElementId)){
						data[i].getEstimator().resume(clusterElementId,loadBalancingPower.get(clusterElementId));
					}
				}
				else{					
					data[i].getEstimator().resume(clusterElementId,loadBalancingPower.get(clusterElementId));
				}
			}
		}
	}

	private void checkPower(int clusterId) {
	}
		
	/**
	 * Removing before adding swaps any equal listener already held for this instance. The nested
	 * lock on the same set is reentrant.
	 */
	public void registerListener(SuspensionListener sl) {
		synchronized (suspensionListeners) {
			unregisterListener(sl);
			suspensionListeners.add(sl);
		}
	}
	
	public void unregisterListener(SuspensionListener sl) {
		synchronized(suspensionListeners){
			try{
				suspensionListeners.remove(sl);
			}
			catch(NullPointerException npe){
				location.catching(npe);
			}
		}
		
	}
}
