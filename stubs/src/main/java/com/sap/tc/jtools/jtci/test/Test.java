/*
 * Stand-in for the outside static-check tool's configured check (not in the tree): a <TEST
 * NAME=".."> of a test configuration, with its <MESSAGE KEY=".."/> children.
 */
package com.sap.tc.jtools.jtci.test;

import com.sap.tc.jtools.util.structures.StructureTree;

public class Test implements java.io.Serializable {

  private final String name;
  private final ITestMessageDescription[] messages;

  public Test(StructureTree tree) {
    name = tree.getParameter("NAME");
    StructureTree[] nodes = tree.getChildren("MESSAGE");
    messages = new ITestMessageDescription[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      final String key = nodes[i].getParameter("KEY");
      messages[i] = new ITestMessageDescription() {
        public String getKey() {
          return key;
        }
      };
    }
  }

  public String getName() {
    return name;
  }

  public ITestMessageDescription[] getMessages() {
    return messages;
  }
}
