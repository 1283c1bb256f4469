package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.util.SchemaPrefixesMapping;

import java.util.Vector;

/**
 * A path of {@link StepObject}s: the path of the instance item being validated (built step by step
 * with addStep and removeStep), or a selector or field expression of an identity constraint, whose
 * prefixes the constraint's mapping resolves. A step that follows "//" gets the descendant axis; a
 * "." step adds nothing.
 */
class XPathObject implements Cloneable {
  private Vector steps;

  XPathObject() {
    steps = new Vector();
  }

  XPathObject(String expression, SchemaPrefixesMapping prefixesMapping) throws SchemaValidationException {
    this();
    XPathTokenizer tokenizer = new XPathTokenizer(expression);
    StringBuffer step = new StringBuffer();
    boolean isDescendant = false;
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      if (token.equals("/") || token.equals("//")) {
        addStep(step.toString(), isDescendant, prefixesMapping);
        step.setLength(0);
        isDescendant = token.equals("//");
      } else {
        step.append(token);
      }
    }
    addStep(step.toString(), isDescendant, prefixesMapping);
  }

  private void addStep(String stepExpression, boolean isDescendant, SchemaPrefixesMapping prefixesMapping) throws SchemaValidationException {
    if (stepExpression.length() == 0 || stepExpression.equals(".")) {
      return;
    }
    StepObject step = new StepObject(stepExpression, prefixesMapping);
    if (isDescendant) {
      step.setAxisSpecifier(StepObject.AXIS_DESCENDENT);
    }
    steps.add(step);
  }

  /**
   * Appends a step, e.g. addStep("tns:item[2]", uri) or addStep("@id", uri), and returns it.
   */
  StepObject addStep(String nodeExpression, String uri) {
    StepObject step = new StepObject(nodeExpression, uri);
    steps.add(step);
    return step;
  }

  /**
   * Removes the last step and returns it; null when the path is empty.
   */
  StepObject removeStep() {
    return steps.isEmpty() ? null : (StepObject) steps.remove(steps.size() - 1);
  }

  /**
   * Appends copies of the steps of the given path to this one and returns this path.
   */
  XPathObject addXPathObj(XPathObject xPathObj) {
    for (int i = 0; i < xPathObj.steps.size(); i++) {
      steps.add(((StepObject) xPathObj.steps.get(i)).clone());
    }
    return this;
  }

  StepObject[] getSteps() {
    StepObject[] result = new StepObject[steps.size()];
    steps.copyInto(result);
    return result;
  }

  /**
   * The steps as "{uri}:name[position]", joined by "/" ("//" before a descendant step).
   */
  String getXPathWithURIs() {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < steps.size(); i++) {
      StepObject step = (StepObject) steps.get(i);
      appendDelimiter(buffer, step, i);
      buffer.append(step.getQNameWithUri());
    }
    return buffer.toString();
  }

  /**
   * The steps as "prefix:name[position]", joined by "/" ("//" before a descendant step).
   */
  String getXPathWithoutURIs() {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < steps.size(); i++) {
      StepObject step = (StepObject) steps.get(i);
      appendDelimiter(buffer, step, i);
      buffer.append(step.getQNameWithPrefix());
    }
    return buffer.toString();
  }

  private void appendDelimiter(StringBuffer buffer, StepObject step, int index) {
    if (StepObject.AXIS_DESCENDENT.equals(step.getAxisSpecifier())) {
      buffer.append("//");
    } else if (index > 0) {
      buffer.append('/');
    }
  }

  /**
   * A copy with copies of the steps, so that adding or removing steps on either leaves the other
   * unchanged.
   */
  public Object clone() {
    XPathObject result = new XPathObject();
    for (int i = 0; i < steps.size(); i++) {
      result.steps.add(((StepObject) steps.get(i)).clone());
    }
    return result;
  }

  public String toString() {
    return getXPathWithURIs();
  }
}
