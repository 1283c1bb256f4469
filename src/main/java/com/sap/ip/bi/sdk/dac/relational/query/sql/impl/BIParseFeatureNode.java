package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseFeatureNode;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import org.omg.cwm.foundation.expressions.FeatureNode;
import org.omg.cwm.objectmodel.behavioral.Operation;
import org.omg.cwm.objectmodel.core.Feature;

/**
 * This class is invoked when a FeatureNode object is traversed.
 *
 */
class BIParseFeatureNode extends BIParseExpressionNode implements IBIParseFeatureNode {

  BIParseFeatureNode(IBIConnectionInfo connectionInfo, IBIParseNodeFactory factory) {
    super(connectionInfo, factory);
  }

  /**
   * Evaluates a feature node whose feature is an operation with arguments, by the factory's
   * operation parser.
   */
  public String evaluate(FeatureNode node) throws BIResourceException {
    if (node.getArgument() == null || node.getArgument().isEmpty()) {
      // Extent element only
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1102");
    }
    Feature f = node.getFeature();
    if (f instanceof Operation) {
      return factory.createParseOperation().evaluate((Operation) f, node.getArgument());
    }
    // Only Operation provider service is supported
    throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1102");
  }
}
