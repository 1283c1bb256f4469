/*
 * Base for the parse-node evaluators. It holds the symbol table, a map shared by every node object
 * built with it, plus the key names for values stored there. A nesting depth is kept in that map
 * under _LEVEL, so all nodes sharing one map share one counter.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;

import java.util.Map;

/**
 * Base implementation of the IBIParseExpressionNode interface.
 *
 */
class BIParseExpressionNode implements IBIParseExpressionNode {

  protected final Map symbolTable;

  protected final static String _LEVEL = "_LEVEL";
  protected final static String FIELDS = "FIELDS";
  protected final static String SELECT_FIELDS = "SELECT-FIELDS";
  protected final static String SORT_FIELDS = "SORT-FIELDS";
  protected final static String SELECTION_TABLE = "SELECTION_TABLE";

  /**
   * Starts as the default connection info; subclasses take its locale for exception messages.
   */
  protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

  public BIParseExpressionNode(Map symbolTable) {
    this.symbolTable = symbolTable;
  }

  protected int getLevel() {
    // The first read stores 0, so even a read can change the map.
    Integer level = (Integer) symbolTable.get(_LEVEL);
    if (level == null) {
      level = new Integer(0);
      symbolTable.put(_LEVEL, level);
    }
    return level.intValue();
  }

  protected void incrLevel() {
    Integer level = new Integer(getLevel() + 1);
    symbolTable.put(_LEVEL, level);
  }

  protected void decrLevel() {
    // There is no lower bound: decrementing from 0 stores -1.
    Integer level = new Integer(getLevel() - 1);
    symbolTable.put(_LEVEL, level);
  }

  protected String indent(int level) {
    StringBuffer b = new StringBuffer();
    // Gives level + 1 spaces, e.g. level 2 gives three spaces; a negative level gives an empty
    // string.
    for (int i = 0; i <= level; i++) {
      b.append(' ');
    }
    return b.toString();
  }

}
