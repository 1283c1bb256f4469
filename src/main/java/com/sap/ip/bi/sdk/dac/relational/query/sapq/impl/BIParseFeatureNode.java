package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.Map;

import org.omg.cwm.foundation.expressions.FeatureNode;
import org.omg.cwm.objectmodel.behavioral.Operation;
import org.omg.cwm.objectmodel.core.Feature;

/**
 * This class is invoked when a FeatureNode object is traversed.
 *
 */
class BIParseFeatureNode extends BIParseExpressionNode implements IBIParseExpressionNode {

   
  BIParseFeatureNode(Map symbolTable) throws BIResourceException
  {
    super(symbolTable);
  }
  
  /**
   * Evaluates a feature node whose feature is an operation with arguments.
   */
  public String evaluate(FeatureNode node) throws BIResourceException {
    debugStart(node);
    // An argument list that is null or empty is rejected with query_1102 before the feature is
    // looked at.
    if (node.getArgument() == null || node.getArgument().isEmpty()) {
      // Extent element only
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1102");
    }
    else {
      Feature f = node.getFeature();
      // Only operations are evaluated; any other feature raises the same query_1102 error.
      if (f instanceof Operation) {
        // Gets the same symbol table, so nested evaluation shares the parse state.
        BIParseOperation operation = new BIParseOperation(symbolTable);
        String eval = operation.evaluate((Operation) f, node.getArgument());
        debugEnd();
        return eval;
      }
      else {
        // Only Operation provider service is supported
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1102");
      }
    }
  }

  private void debugStart(FeatureNode node) {
  }

  private void debugEnd() {
  }
}
