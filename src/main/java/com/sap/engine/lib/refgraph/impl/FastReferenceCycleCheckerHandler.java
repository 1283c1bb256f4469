package com.sap.engine.lib.refgraph.impl;

import com.sap.engine.lib.refgraph.CyclicReferencesException;
import com.sap.engine.lib.refgraph.Edge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops a traversal at the first cycle of more than one node with a CyclicReferencesException;
 * a node that refers to itself is left to selfCycle, which does nothing here.
 */
public class FastReferenceCycleCheckerHandler<N> implements GraphHandler<N> {

  public void selfCycle(N node, Edge<N> fromEdge, boolean isLastCybling) throws CyclicReferencesException {
  }

  public void cycle(List<Edge<N>> cycle) throws CyclicReferencesException {
    List<Edge[]> cycles = new ArrayList<Edge[]>();
    cycles.add(cycle.toArray(new Edge[cycle.size()]));
    throw new CyclicReferencesException(cycles);
  }
}
