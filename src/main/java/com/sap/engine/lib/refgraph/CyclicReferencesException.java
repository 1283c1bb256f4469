package com.sap.engine.lib.refgraph;

import java.util.List;

/**
 * Nodes of a graph refer to each other in a closed loop. Each cycle is given as its edges, in the
 * order they are followed.
 */
public class CyclicReferencesException extends Exception {

  private static final long serialVersionUID = 1L;

  private final List<Edge[]> cycles;

  public CyclicReferencesException(List<Edge[]> cycles) {
    super("Cyclic references: " + describe(cycles));
    this.cycles = cycles;
  }

  public List<Edge[]> getCycles() {
    return cycles;
  }

  private static String describe(List<Edge[]> cycles) {
    StringBuilder sb = new StringBuilder();
    for (Edge[] cycle : cycles) {
      sb.append('[');
      for (int i = 0; i < cycle.length; i++) {
        sb.append(i == 0 ? "" : ", ").append(cycle[i]);
      }
      sb.append(']');
    }
    return sb.toString();
  }
}
