/*
 * Gives fixed answers for a test run. It never selects null and never adds or removes array nodes.
 * It sets a custom class only for node parameters_arg1, and it returns string values only for that
 * node's fieldA and fieldB.
 */
package com.sap.engine.services.webservices.wsnavigator;

class TestUpdateListener implements UpdateListener {
  public static int t = 0;

  public boolean isNullSelected(String nodeID) {
    return false;
  }

  public String getCustomClass(String nodeID) {
    if ("parameters_arg1".equals(nodeID)) {
      return "test.types.ComplexExtend";
    }
    return null;
  }

  public String getAddNodeID() {
    return null;
  }

  public String getRemoveNodeID() {
    return null;
  }

  public String getStringValue(String nodeID) {
	if ("parameters_arg1_fieldA".equals(nodeID)) {
      return "EXAMPLE";
    } else if ("parameters_arg1_fieldB".equals(nodeID)) {
      return "50";
    }
    return null;
  }
}
