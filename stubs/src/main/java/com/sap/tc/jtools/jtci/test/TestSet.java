/*
 * Stand-in for the outside static-check tool's test configuration (not in the tree): a <TEST_SET>
 * whose <TEST> children name the checks to run; ACTIVE="false" leaves one out.
 */
package com.sap.tc.jtools.jtci.test;

import com.sap.tc.jtools.jtci.exceptions.BadTreeException;
import com.sap.tc.jtools.util.structures.StructureTree;

import java.util.ArrayList;
import java.util.List;

public class TestSet implements java.io.Serializable {

  private final List<Test> active = new ArrayList<Test>();

  public TestSet(StructureTree tree) throws BadTreeException {
    StructureTree[] tests = tree.getChildren("TEST");
    for (int i = 0; i < tests.length; i++) {
      if (tests[i].getParameter("NAME") == null) {
        throw new BadTreeException("test configuration entry without NAME");
      }
      if (!"false".equalsIgnoreCase(tests[i].getParameter("ACTIVE"))) {
        active.add(new Test(tests[i]));
      }
    }
  }

  /** The active tests, or null if the configuration names none. */
  public Test[] getActiveTests() {
    return active.isEmpty() ? null : active.toArray(new Test[active.size()]);
  }
}
