package com.sap.engine.lib.schema.validator;

import java.util.BitSet;

/**
 * A state machine that follows an instance path, one name ("{uri}:name", or "@{uri}:name" for an
 * attribute, without position) at a time, against the steps of a path expression. A descendant
 * step lets any number of names pass before it; "*" matches any name and "prefix:*" any name of
 * the prefix's namespace (of the same kind, element or attribute). The machine is in its final
 * state when the names so far match the whole expression.
 */
class XPathDisperser {
  private StepObject[] steps;
  private BitSet states;

  XPathDisperser(XPathObject xPathObj) {
    this.steps = xPathObj.getSteps();
    reset();
  }

  /**
   * Goes on with the next name; false when no way through the expression is left.
   */
  boolean switchState(String qName) {
    BitSet next = new BitSet(steps.length + 1);
    for (int i = states.nextSetBit(0); i >= 0; i = states.nextSetBit(i + 1)) {
      if (i == steps.length) {
        continue;
      }
      if (StepObject.AXIS_DESCENDENT.equals(steps[i].getAxisSpecifier())) {
        next.set(i);
      }
      if (matches(steps[i], qName)) {
        next.set(i + 1);
      }
    }
    states = next;
    return !states.isEmpty();
  }

  private boolean matches(StepObject step, String qName) {
    String stepQName = step.getQNameWithoutPosition();
    if (!step.getLocalName().equals("*")) {
      return stepQName.equals(qName);
    }
    boolean isAttribute = stepQName.startsWith(StepObject.ATTRIBUTE_IDENTIFIER);
    if (isAttribute != qName.startsWith(StepObject.ATTRIBUTE_IDENTIFIER)) {
      return false;
    }
    String prefixedName = step.getQNameWithPrefix();
    if (prefixedName.equals("*") || prefixedName.equals(StepObject.ATTRIBUTE_IDENTIFIER + "*")) {
      return true;
    }
    // "prefix:*": the namespace part of the name must be the step's
    String namespacePart = stepQName.substring(0, stepQName.length() - 1);
    return qName.startsWith(namespacePart);
  }

  boolean isInFinalState() {
    return states.get(steps.length);
  }

  void reset() {
    states = new BitSet(steps.length + 1);
    states.set(0);
  }
}
