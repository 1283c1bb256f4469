package com.sap.engine.lib.xsl.xpath;

/**
 * This class contains methods which optimize expression trees.
 *
 * @see ET
 */

public final class ETOptimizer {

  /**
   * Rewrites one particular set of features of an XPath expression
   * for which an alternative implementation is used at runtime.
   */

  protected static void optimize(ETItem x) {
    applyOptimization1(x);
  }

  // remove expression of type // (same as) descendant-or-self::node()/
  private static void applyOptimization1(ETItem x) {
    if(!(x instanceof ETSlash)) return;

    ETSlash slash = (ETSlash)x;

    // Only a binary slash whose left side is a slash and whose right side is a location step can
    // match the pattern X//child::step.
    if(slash.isUnary || !(slash.left instanceof ETSlash) || !(slash.right instanceof ETLocationStep)) {
      return;
    }
    ETSlash innerSlash = (ETSlash)slash.left;
    // The inner slash must be unary, so the whole expression starts at the root as //step.
    if(!innerSlash.isUnary || !(innerSlash.right instanceof ETLocationStep)) {
      return;
    }
    ETLocationStep step = (ETLocationStep)slash.right;
    if(!step.axis.equals("child")) {
      return;
    }
    ETLocationStep innerStep = (ETLocationStep)innerSlash.right;
    // node test type 3 is node()
    if(!innerStep.axis.equals("descendant-or-self") || (innerStep.nodeTestType != 3)) {
      return;
    }

    // The tree becomes a unary slash over descendant::step, dropping the intermediate
    // descendant-or-self::node() step.
    slash.isUnary = true;
    slash.left = null;
    step.axis = "descendant";
    // axisType is set together with axis because both describe the step.
    step.axisType = 1000;
  }
}
