/*
 * Turns a CWM constant expression node into its value as text for the Sapq query parser, building
 * on the symbol-table base class. Evaluating a null node gives null; otherwise the result is the
 * string form of the node's value.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import java.util.HashMap;
import java.util.Map;

import org.omg.cwm.foundation.expressions.ConstantNode;

/**
 * Evaluate Constant node.
 */
class BIParseConstantNode extends BIParseExpressionNode implements IBIParseExpressionNode {

  private HashMap literal = new HashMap();

  private static final String defaultLiteralPrefix = "'";
  private static final String defaultLiteralSuffix = "'";

  private static final String DATA_TYPE = "DATA_TYPE";
  private static final String LITERAL_PREFIX = "LITERAL_PREFIX";
  private static final String LITERAL_SUFFIX = "LITERAL_SUFFIX";

  private class QuoteString {

    String prefix = null;
    String suffix = null;

    private QuoteString() {
    }

    /**
     * Null prefix or suffix becomes the empty string, so neither getter returns null.
     */
    public QuoteString(String p, String s) {
      prefix = (p == null) ? "" : p;
      suffix = (s == null) ? "" : s;
    }

    public String getPrefix() {
      return prefix;
    }

    public String getSuffix() {
      return suffix;
    }
  }

  BIParseConstantNode(Map symbolTable) 
  {
    super(symbolTable);
  }
  
  public String evaluate(ConstantNode node) {
    debug(node);
    // A non-null node whose value is null throws a NullPointerException here.
    return (node == null) ? null : node.getValue().toString();
  }

  private void debug(ConstantNode node) {
  }

}
