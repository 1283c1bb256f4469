package com.sap.engine.lib.refgraph.impl;

import com.sap.engine.lib.refgraph.CyclicReferencesException;
import com.sap.engine.lib.refgraph.Edge;
import com.sap.engine.lib.refgraph.NodeRemoveException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A directed graph of references between nodes. An edge goes from the node that refers to the
 * node referred to (in the Deploy Controller: from a component to a component it needs). Nodes
 * and edges keep the order they were added in. Not synchronized.
 */
public class Graph<N> {

  /** Per node: the edges from it to others, and the edges from others to it. */
  private final Map<N, Set<Edge<N>>> outgoing = new LinkedHashMap<N, Set<Edge<N>>>();
  private final Map<N, Set<Edge<N>>> incoming = new LinkedHashMap<N, Set<Edge<N>>>();

  /**
   * Adds the node; false when it is there already.
   */
  public boolean add(N node) {
    if (outgoing.containsKey(node)) {
      return false;
    }
    outgoing.put(node, new LinkedHashSet<Edge<N>>());
    incoming.put(node, new LinkedHashSet<Edge<N>>());
    return true;
  }

  /**
   * Adds the edge, and its ends where they are missing; false when it is there already.
   */
  public boolean add(Edge<N> edge) {
    add(edge.getFirst());
    add(edge.getSecond());
    boolean added = outgoing.get(edge.getFirst()).add(edge);
    incoming.get(edge.getSecond()).add(edge);
    return added;
  }

  public boolean containsNode(N node) {
    return outgoing.containsKey(node);
  }

  public int size() {
    return outgoing.size();
  }

  /**
   * Removes the edge; false when it is not in the graph.
   */
  public boolean remove(Edge<N> edge) {
    Set<Edge<N>> from = outgoing.get(edge.getFirst());
    if (from == null || !from.remove(edge)) {
      return false;
    }
    incoming.get(edge.getSecond()).remove(edge);
    return true;
  }

  /**
   * Removes a node that no edge touches any more.
   *
   * @throws NodeRemoveException when edges still refer to the node or from it
   */
  public void remove(N node) throws NodeRemoveException {
    Set<Edge<N>> from = outgoing.get(node);
    if (from == null) {
      return;
    }
    Set<Edge<N>> to = incoming.get(node);
    if (!from.isEmpty() || !to.isEmpty()) {
      throw new NodeRemoveException("The node " + node + " still has references: to others " + from
          + ", from others " + to + ".");
    }
    outgoing.remove(node);
    incoming.remove(node);
  }

  /**
   * The edges from the node to other nodes (a copy).
   */
  public Collection<Edge<N>> getReferencesToOthersFrom(N node) {
    Set<Edge<N>> edges = outgoing.get(node);
    return edges == null ? new ArrayList<Edge<N>>() : new ArrayList<Edge<N>>(edges);
  }

  /**
   * The edges from other nodes to the node (a copy).
   */
  public Collection<Edge<N>> getReferencesFromOthersTo(N node) {
    Set<Edge<N>> edges = incoming.get(node);
    return edges == null ? new ArrayList<Edge<N>>() : new ArrayList<Edge<N>>(edges);
  }

  /**
   * The nodes that refer to no other node (in the Deploy Controller: that need nothing else in
   * the graph).
   */
  public List<N> getNodesWithNoReferencesTo() {
    List<N> result = new ArrayList<N>();
    for (Map.Entry<N, Set<Edge<N>>> entry : outgoing.entrySet()) {
      if (entry.getValue().isEmpty()) {
        result.add(entry.getKey());
      }
    }
    return result;
  }

  /**
   * The nodes no other node refers to.
   */
  public List<N> getNodesWithNoReferencesFrom() {
    List<N> result = new ArrayList<N>();
    for (Map.Entry<N, Set<Edge<N>>> entry : incoming.entrySet()) {
      if (entry.getValue().isEmpty()) {
        result.add(entry.getKey());
      }
    }
    return result;
  }

  /**
   * Follows the references from the node, depth first, each node once. A reference of a node to
   * itself goes to the handler's selfCycle, a reference back to a node on the current path to its
   * cycle, with the edges of that cycle.
   */
  public void traverseForward(N start, GraphHandler<N> handler) throws CyclicReferencesException {
    if (!containsNode(start)) {
      return;
    }
    traverse(start, handler, new HashSet<N>(), new ArrayList<Edge<N>>(), new ArrayList<N>());
  }

  private void traverse(N node, GraphHandler<N> handler, Set<N> done, List<Edge<N>> pathEdges, List<N> path)
      throws CyclicReferencesException {
    path.add(node);
    List<Edge<N>> edges = new ArrayList<Edge<N>>(outgoing.get(node));
    for (Iterator<Edge<N>> iter = edges.iterator(); iter.hasNext();) {
      Edge<N> edge = iter.next();
      N next = edge.getSecond();
      if (next.equals(node)) {
        handler.selfCycle(node, edge, !iter.hasNext());
        continue;
      }
      int onPath = path.indexOf(next);
      if (onPath >= 0) {
        List<Edge<N>> cycle = new ArrayList<Edge<N>>(pathEdges.subList(onPath, pathEdges.size()));
        cycle.add(edge);
        handler.cycle(cycle);
        continue;
      }
      if (done.contains(next)) {
        continue;
      }
      pathEdges.add(edge);
      traverse(next, handler, done, pathEdges, path);
      pathEdges.remove(pathEdges.size() - 1);
    }
    path.remove(path.size() - 1);
    done.add(node);
  }

  /**
   * Checks the whole graph for cycles.
   *
   * @throws CyclicReferencesException with every cycle found, a self reference as a cycle of one
   *         edge
   */
  public void cycleCheck() throws CyclicReferencesException {
    final List<Edge[]> cycles = new ArrayList<Edge[]>();
    GraphHandler<N> collector = new GraphHandler<N>() {
      public void selfCycle(N node, Edge<N> fromEdge, boolean isLastCybling) {
        cycles.add(new Edge[] { fromEdge });
      }

      public void cycle(List<Edge<N>> cycle) {
        cycles.add(cycle.toArray(new Edge[cycle.size()]));
      }
    };
    Set<N> done = new HashSet<N>();
    for (N node : new ArrayList<N>(outgoing.keySet())) {
      if (!done.contains(node)) {
        traverse(node, collector, done, new ArrayList<Edge<N>>(), new ArrayList<N>());
      }
    }
    if (!cycles.isEmpty()) {
      throw new CyclicReferencesException(cycles);
    }
  }

  public String toString() {
    return "graph of " + outgoing.size() + " nodes: " + outgoing.values();
  }
}
