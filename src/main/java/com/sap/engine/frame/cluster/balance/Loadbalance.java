package com.sap.engine.frame.cluster.balance;

import com.sap.engine.frame.cluster.ClusterElement;

/**
 * Holds the loadbalance context for service.
 */
public interface Loadbalance {

  /**
   * Channel name for the estimator used when no specific channel is chosen.
   */
  public static final String DEFAULT_ESTIMATOR_CHANNEL = "default";

  /**
   * Registers new estimator. The channel must be unique. The channel must not be equal to the other channels regardless of the consumers types and destinations. 
   */
  public void registerEstimator(String channel, Estimator estimator) throws AlreadyOccupiedException;

  /**
   * Unregisters the estimator from specified channel. The channel is released and can be used again.
   */
  public void unregisterEstimator(String channel);

  /**
   * Registers the consumer. After registering, the consumer receives unique consumer id, which could be used for calculating the less busy elements after this particular consumer. 
   */
  public int registerConsumer(String serviceName, Destination destination, String channel);

  /**
   * Unregisters consumer id.
   */
  public void unregisterConsumer(int consumerId);

  /**
   * Change consumers destination. This might be used when dynamic destinations, which are changing over time.  
   */
  public void changeConsumerDestination(int consumerId, Destination destination, String channel) throws ConsumerNotFoundException;

  /**
   * Gets less busy element for service from specified destination.
   */
  public int getLessBusyElement(int consumerId) throws ConsumerNotFoundException;

  /**
   * Gets current suspended cluster ids.
   */
  public int getSuspended();
  
  /**
   * Gets current suspended cluster elements.
   */
  public ClusterElement[] getSuspendedElements();
  
  /**
   * Marks specified cluster elemnt for shutdown. Not new request will be scheduled to that element.
   */
  public void markForShutdown(int id);
  
  /**
   * Temporarily excludes the element from balancing; resume reverses it, and listeners are told
   * through SuspensionListener.
   */
  public void suspend(int id);
  
  public void resume(int id);
  
  /**
   * Asks for valid cluster element for the service in the cluster. 
   */
  public boolean isValid(int clusterId, String serviceName);
  
  /**
   * Register listener.
   */
  public void registerListener(SuspensionListener listener);
  
  /**
   * Unregisters listener.
   */  
  public void unregisterListener(SuspensionListener listener);

}
