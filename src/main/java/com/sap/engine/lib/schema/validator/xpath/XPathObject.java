package com.sap.engine.lib.schema.validator.xpath;

import java.util.Vector;

/**
 * The path from the document root to the item being validated, one {@link XPathStepObject} per
 * level, as "/order[1]/item[2]/@id".
 */
public class XPathObject {

  private Vector steps;

  public XPathObject() {
    steps = new Vector();
  }

  private XPathObject(Vector steps) {
    this.steps = steps;
  }

  public void addXPathStep(String qName, int position, String uri) {
    steps.add(new XPathStepObject(qName, position, uri));
  }

  /**
   * Adds a step without a position (an attribute, when the name starts with "@").
   */
  public void addXPathStep(String qName, String uri) {
    addXPathStep(qName, 0, uri);
  }

  /**
   * Removes the last step and returns it; null when the path is empty.
   */
  public XPathStepObject removeXPathStep() {
    return steps.isEmpty() ? null : (XPathStepObject) steps.remove(steps.size() - 1);
  }

  public XPathStepObject lastXPathStepObject() {
    return steps.isEmpty() ? null : (XPathStepObject) steps.lastElement();
  }

  public int size() {
    return steps.size();
  }

  public XPathStepObject getXPathStepObject(int index) {
    return (XPathStepObject) steps.get(index);
  }

  /**
   * The steps of this path below the path of the context item (which this path starts with).
   */
  public XPathObject getSubXPathObject(XPathObject contextXPathObj) {
    return new XPathObject(new Vector(steps.subList(contextXPathObj.size(), steps.size())));
  }

  /**
   * A copy that later additions and removals on this path leave unchanged (the steps themselves
   * are never changed).
   */
  public XPathObject cloneXPathObject() {
    return new XPathObject(new Vector(steps));
  }

  public String getXPath() {
    if (steps.isEmpty()) {
      return "/";
    }
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < steps.size(); i++) {
      buffer.append('/').append(steps.get(i));
    }
    return buffer.toString();
  }

  public String toString() {
    return getXPath();
  }
}
