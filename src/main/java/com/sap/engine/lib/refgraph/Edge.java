package com.sap.engine.lib.refgraph;

/**
 * A reference of one node of a graph to another: from the first node (the one that refers) to the
 * second (the one referred to), of a type, with an object of the caller's. Two edges are equal
 * when their ends and types are.
 */
public class Edge<N> {

  /**
   * How strong a reference is: a hard reference must be there, a weak one may be missing.
   */
  public enum Type {
    HARD, WEAK
  }

  private final N first;
  private final N second;
  private final Type type;
  private final Object userObject;

  public Edge(N first, N second, Type type, Object userObject) {
    if (first == null || second == null || type == null) {
      throw new NullPointerException("An edge needs both ends and a type.");
    }
    this.first = first;
    this.second = second;
    this.type = type;
    this.userObject = userObject;
  }

  public N getFirst() {
    return first;
  }

  public N getSecond() {
    return second;
  }

  public Type getType() {
    return type;
  }

  public Object getUserObject() {
    return userObject;
  }

  public boolean equals(Object o) {
    if (!(o instanceof Edge)) {
      return false;
    }
    Edge<?> other = (Edge<?>) o;
    return first.equals(other.first) && second.equals(other.second) && type == other.type;
  }

  public int hashCode() {
    return (first.hashCode() * 31 + second.hashCode()) * 31 + type.hashCode();
  }

  public String toString() {
    return first + " -" + type + "-> " + second;
  }
}
