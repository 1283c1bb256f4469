package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseConstantNode;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory;

import org.omg.cwm.foundation.expressions.ConstantNode;

/**
 * Evaluate Constant node.
 */
class BIParseConstantNode extends BIParseExpressionNode implements IBIParseConstantNode {

  BIParseConstantNode(IBIConnectionInfo connectionInfo, IBIParseNodeFactory factory) {
    super(connectionInfo, factory);
  }

  /**
   * The constant's value as it is: an operation quotes it where it needs to (an alias as an
   * identifier).
   */
  public String evaluate(ConstantNode node) {
    return (node == null) ? null : node.getValue().toString();
  }
}
