/*
 * Stand-in for the outside static-check tool's set of check descriptions (not in the tree): a test
 * descriptor: its root's NAME, VERSION and test tree.
 */
package com.sap.tc.jtools.jlint;

import com.sap.tc.jtools.jtci.exceptions.BadTreeException;
import com.sap.tc.jtools.util.structures.StructureTree;

public class TestDescriptionSet {

  private final String name;
  private final int version;
  private final TestTree testTree;

  public TestDescriptionSet(StructureTree tree) throws BadTreeException {
    this(tree.getParameter("NAME"), parseVersion(tree.getParameter("VERSION")), new TestTree(tree));
  }

  public TestDescriptionSet(String name, int version, TestTree testTree) {
    this.name = name;
    this.version = version;
    this.testTree = testTree;
  }

  private static int parseVersion(String version) throws BadTreeException {
    try {
      return version == null ? 1 : Integer.parseInt(version.trim());
    } catch (NumberFormatException e) {
      throw new BadTreeException("bad VERSION " + version);
    }
  }

  public String getName() {
    return name;
  }

  public TestTree getTestTree() {
    return testTree;
  }
}
