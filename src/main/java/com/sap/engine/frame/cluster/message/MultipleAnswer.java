package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

import java.util.Enumeration;

/**
 * The answers to a message sent to a group of cluster elements.
 */
public interface MultipleAnswer {

  /**
   * @return the cluster ids of the elements the message was sent to
   */
  public int[] participants();

  /**
   * @return the answers (MessageAnswer) received
   */
  public Enumeration answers();

  /**
   * @param clusterId one of the participants
   * @return the answer of that element
   * @throws ClusterException if that element sent no answer or failed to process the message
   */
  public MessageAnswer getAnswer(int clusterId) throws ClusterException;
}
