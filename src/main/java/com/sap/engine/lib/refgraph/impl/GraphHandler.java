package com.sap.engine.lib.refgraph.impl;

import com.sap.engine.lib.refgraph.CyclicReferencesException;
import com.sap.engine.lib.refgraph.Edge;

import java.util.List;

/**
 * What a traversal of a graph tells: a node that refers to itself, and a longer cycle met on the
 * way.
 */
public interface GraphHandler<N> {

  /**
   * The node refers to itself through the edge; isLastCybling tells whether the edge is the last
   * of the node's references.
   */
  public void selfCycle(N node, Edge<N> fromEdge, boolean isLastCybling) throws CyclicReferencesException;

  /**
   * The edges of a cycle of more than one node, from the node where it starts back to it.
   */
  public void cycle(List<Edge<N>> cycle) throws CyclicReferencesException;
}
