package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseExpressionNode;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory;

/**
 * Base implementation of the IBIParseExpressionNode interface: the connection info whose locale
 * the errors are reported in, and the factory that gives the other parsers and the metadata.
 *
 */
class BIParseExpressionNode implements IBIParseExpressionNode {

  protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

  /**
   * Null for a node made without a factory (BIParseOperation's table of SQL operations).
   */
  protected IBIParseNodeFactory factory = null;

  protected BIParseExpressionNode(IBIConnectionInfo connectionInfo) {
    this.connectionInfo = connectionInfo;
  }

  protected BIParseExpressionNode(IBIConnectionInfo connectionInfo, IBIParseNodeFactory factory) {
    this.connectionInfo = connectionInfo;
    this.factory = factory;
  }
}
