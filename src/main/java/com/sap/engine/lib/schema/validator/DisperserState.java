/*
 * One state of the graph built by ComplexTypeDisperser. Outgoing edges sit in a table keyed by
 * gill, so a state has at most one edge per gill; incoming edges are mirrored in a table from each
 * parent state to the gills it uses to reach this one. addChild and removeChild update both sides
 * together, which lets a caller re-target every edge into a state by walking its parents.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ElementDeclaration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class DisperserState {

  /**
   * Key of the edge taken without consuming an element.
   */
  static final String UNNAMED = "DisperserState.Unnamed.Key";
  /**
   * One key for every wildcard edge, so a second wildcard added to the same state replaces the
   * first.
   */
  static final String ANY = "DisperserState.Any.Key";
  static final String GILL_NS_DELIMITER = ":";

  /**
   * Gill to DisperserChildMappingStructure.
   */
  private Hashtable childrenStatesMapping;
  /**
   * Parent state to a Vector of DisperserParentMappingStructure, one per edge from that parent;
   * two edges from one parent under different gills give two entries.
   */
  private Hashtable parentsMapping;

  DisperserState() {
    this.childrenStatesMapping = new Hashtable();
    this.parentsMapping = new Hashtable();
  }

  /**
   * Appends to the parent's existing list in place, or starts a new one.
   */
  private void registerParent(Base base, DisperserState parentState) {
    if (parentsMapping.containsKey(parentState)) {
      ((Vector)parentsMapping.get(parentState)).add(new DisperserParentMappingStructure(base));
    } else {
      Vector gillsCollector = new Vector();
      gillsCollector.add(new DisperserParentMappingStructure(base));

      parentsMapping.put(parentState, gillsCollector);
    }
  }

  private void registerParent(String unnamedGill, DisperserState parentState) {
    if (parentsMapping.containsKey(parentState)) {
      ((Vector)parentsMapping.get(parentState)).add(new DisperserParentMappingStructure(unnamedGill));
    } else {
      Vector gillsCollector = new Vector();
      gillsCollector.add(new DisperserParentMappingStructure(unnamedGill));

      parentsMapping.put(parentState, gillsCollector);
    }
  }

  /**
   * Drops the record of one edge; the collector is replaced by a copy, so a caller walking the
   * old one (parentsAddState) is not disturbed.
   */
  private void unregisterParent(String gill, DisperserState parentState) {
    Vector gillsCollector = (Vector)parentsMapping.get(parentState);
    if (gillsCollector == null) {
      return;
    }
    // Only the first record with a matching gill is removed, and a list left empty drops the
    // parent entry.
    gillsCollector = new Vector(gillsCollector);
    for (int i = 0; i < gillsCollector.size(); i ++) {
      if (((DisperserParentMappingStructure)gillsCollector.get(i)).getGill().equals(gill)) {
        gillsCollector.remove(i);
        break;
      }
    }
    if (gillsCollector.isEmpty()) {
      parentsMapping.remove(parentState);
    } else {
      parentsMapping.put(parentState, gillsCollector);
    }
  }

  Enumeration getParents() {
    return parentsMapping.keys();
  }

  Vector getParentMappingStructuresCollector(DisperserState parentState) {
    return (Vector)parentsMapping.get(parentState);
  }

  /**
   * addChild replaces any edge under the same gill; the old edge is removed first, so the old
   * target drops its parent record.
   */
  void addChild(Base base, DisperserState childState) { //must be of type ElementDeclaration or Wildcard!!!!
    // Any base that is not an ElementDeclaration gets the wildcard key.
    String gill = createGill(base);
    if (childrenStatesMapping.containsKey(gill)) {
      removeChild(gill);
    }
    childrenStatesMapping.put(gill, new DisperserChildMappingStructure(base, childState));

    childState.registerParent(base, this);
  }

  void addChild(String unnamedGill, DisperserState childState) {
    if (childrenStatesMapping.containsKey(unnamedGill)) {
      removeChild(unnamedGill);
    }
    childrenStatesMapping.put(unnamedGill, new DisperserChildMappingStructure(childState));

    childState.registerParent(unnamedGill, this);
  }

  static String createGill(Base base) {
    return base instanceof ElementDeclaration ? createGill(((ElementDeclaration)base).getTargetNamespace(), ((ElementDeclaration)base).getName()) : ANY;
  }

  /**
   * Joins uri and name with a colon, so uri ns and name a give ns:a; a null uri becomes the text
   * null.
   */
  static String createGill(String uri, String name) {
    return uri + GILL_NS_DELIMITER + name;
  }

  void removeChild(String elementUri, String elementName) {
    removeChild(createGill(elementUri, elementName));
  }

  void removeChild(Base base) {
    removeChild(createGill(base));
  }

  /**
   * The gill must exist, or getDisperserState fails on null. Only the child's record of this edge
   * is dropped; other edges to the same child keep theirs.
   */
  void removeChild(String gill) {
    DisperserChildMappingStructure gillStructure = (DisperserChildMappingStructure)childrenStatesMapping.get(gill);
    DisperserState childState = gillStructure.getDisperserState();

    childrenStatesMapping.remove(gill);

    childState.unregisterParent(gill, this);
  }

  DisperserChildMappingStructure getChildMappingStructure(String elementUri, String elementName) {
    return getChildMappingStructure(createGill(elementUri, elementName));
  }

  DisperserChildMappingStructure getChildMappingStructure(String gill) {
    return (DisperserChildMappingStructure)childrenStatesMapping.get(gill);
  }

  DisperserState getChild(Base base) {
    return getChild(createGill(base));
  }

  DisperserState getChild(String elementUri, String elementName) {
    DisperserChildMappingStructure childMappingStr = getChildMappingStructure(elementUri, elementName);

    return (childMappingStr == null) ? null : childMappingStr.getDisperserState();
  }

  DisperserState getChild(String gill) {
    DisperserChildMappingStructure childMappingStr = getChildMappingStructure(gill);

    return (childMappingStr == null) ? null : childMappingStr.getDisperserState();
  }

  Enumeration getChildrenGills() {
    return childrenStatesMapping.keys();
  }

  Enumeration getChildMappingStructures() {
    return childrenStatesMapping.elements();
  }

  /**
   * Returns the table itself, so changes through it bypass parent bookkeeping.
   */
  Hashtable getChildrenStatesMapping() {
    return this.childrenStatesMapping;
  }

  /**
   * Lists this state's hash code, then each gill with its target's hash code, in the table's
   * iteration order.
   */
  public String toString() {
    String result = "";

    result += "" + this.hashCode() + " [";

    Enumeration enumeration = childrenStatesMapping.keys();

    while (enumeration.hasMoreElements()) {
      String name = (String)enumeration.nextElement();

      result += name + "->" + ((DisperserChildMappingStructure)childrenStatesMapping.get(name)).getDisperserState().hashCode() + " ";
    }

    return result + "]";
  }
}
