/*
 * Stand-in for the outside static-check tool's tree of check descriptions (not in the tree).
 * Groups (<TEST_GROUP>) hold tests (<TEST NAME=".." OBJECT_TYPE="..">, with <PARAMETER NAME=".."
 * TYPE=".."> children) and groups; the tests are its leaves.
 */
package com.sap.tc.jtools.jlint;

import com.sap.tc.jtools.jtci.exceptions.BadTreeException;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.parameters.ParameterTool;
import com.sap.tc.jtools.jtci.test.TestDescriptionInterface;
import com.sap.tc.jtools.util.structures.StructureTree;

import java.util.ArrayList;
import java.util.List;

public class TestTree {

  public static final String TEST = "TEST";
  public static final String GROUP = "TEST_GROUP";

  private final List<TestDescriptionInterface> leaves = new ArrayList<TestDescriptionInterface>();
  private final List<TestTree> groups = new ArrayList<TestTree>();

  private TestTree() {
  }

  /** Reads the tests and groups under the given node. */
  public TestTree(StructureTree tree) throws BadTreeException {
    StructureTree[] children = tree.getChildren();
    for (int i = 0; i < children.length; i++) {
      if (TEST.equals(children[i].getTag())) {
        leaves.add(new Description(children[i]));
      } else if (GROUP.equals(children[i].getTag())) {
        groups.add(new TestTree(children[i]));
      }
    }
  }

  public TestDescriptionInterface[] getAllLeaves() {
    List<TestDescriptionInterface> all = new ArrayList<TestDescriptionInterface>(leaves);
    for (TestTree group : groups) {
      all.addAll(java.util.Arrays.asList(group.getAllLeaves()));
    }
    return all.toArray(new TestDescriptionInterface[all.size()]);
  }

  public void addTree(TestTree tree) {
    groups.add(tree);
  }

  public TestTree deepClone() {
    TestTree copy = new TestTree();
    copy.leaves.addAll(leaves); // descriptions are not changed once read
    for (TestTree group : groups) {
      copy.groups.add(group.deepClone());
    }
    return copy;
  }

  static class Description implements TestDescriptionInterface {

    private final String name;
    private final String objectType;
    private final ParameterInterface[] parameters;

    Description(StructureTree tree) throws BadTreeException {
      name = tree.getParameter("NAME");
      if (name == null) {
        throw new BadTreeException("test description without NAME");
      }
      objectType = tree.getParameter("OBJECT_TYPE");
      StructureTree[] nodes = tree.getChildren("PARAMETER");
      parameters = new ParameterInterface[nodes.length];
      for (int i = 0; i < nodes.length; i++) {
        parameters[i] = ParameterTool.createParameter(nodes[i]);
      }
    }

    public String getName() {
      return name;
    }

    public String getObjectType() {
      return objectType;
    }

    public ParameterInterface[] getInternalParameters() {
      return parameters;
    }

    public ParameterInterface getInternalParameter(String parameterName) {
      for (int i = 0; i < parameters.length; i++) {
        if (parameters[i].getName().equals(parameterName)) {
          return parameters[i];
        }
      }
      return null;
    }
  }
}
