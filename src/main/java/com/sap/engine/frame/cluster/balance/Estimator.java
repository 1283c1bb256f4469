package com.sap.engine.frame.cluster.balance;

/**
 * Interface represents estimator could be used for calculating the less busy instances on tasks scheduling request.<br>
 * For each use case could be registered different estimator by specifying estimator channel name, while implementation for this interface doeasn't imply application or communication services support. It mainly used for balancing tasks on specific channel.
 */
public interface Estimator {

  /**
   * Register the destination used by this estimator. Destinations are dynamic. When new consumer joins the cluster, the even listener on the estimator side has to takes care about the changes in  destinations.
   */
  public void registerDestination(Destination destination, short consumerId);

  /**
   * Unregisters consumer from the estimator.
   */
  public void unregisterDestination(short consumerId);

  /**
   * Changes the destiantion of the consumer.
   */
  public void changeDestination(short consumerId, Destination destination, int[] ids);

  /**
   * Gets less busy element for the channel in the specified destination.
   */
  public int getLessBusyElement(short consumerId) throws DestinationNotFoundException;

  /**
   * The element is marked to take no new scheduled work, as Loadbalance.markForShutdown describes.
   */
  public void markForShutdown(int clusterId);
  
  public void suspend(int clusterId);
  
  /**
   * currentLoad gives the estimator the element's load as it comes back into selection.
   */
  public void resume(int clusterId, int currentLoad);

}
