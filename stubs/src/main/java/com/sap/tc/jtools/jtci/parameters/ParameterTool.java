/*
 * Stand-in for the outside static-check tool's parameter factory (not in the tree). A parameter in
 * tree form is <any NAME=".." TYPE="..">value</any>, a STRING[] one with one <VALUE> child per
 * element.
 */
package com.sap.tc.jtools.jtci.parameters;

import com.sap.tc.jtools.jtci.exceptions.BadTreeException;
import com.sap.tc.jtools.util.structures.Header;
import com.sap.tc.jtools.util.structures.StructureTree;

public class ParameterTool {

  public static final String TAG = "INPUT_PARAMETER";

  public static ParameterInterface createParameter(String name, String type, Object value) {
    return new Parameter(name, type, value);
  }

  public static ParameterInterface createParameter(StructureTree tree) throws BadTreeException {
    String name = tree.getParameter("NAME");
    if (name == null) {
      throw new BadTreeException("parameter without NAME: " + tree.getTag());
    }
    String type = tree.getParameter("TYPE");
    if (type == null) {
      type = "STRING";
    }
    Object value;
    if (type.endsWith("[]")) {
      StructureTree[] values = tree.getChildren("VALUE");
      String[] array = new String[values.length];
      for (int i = 0; i < values.length; i++) {
        array[i] = values[i].getText();
      }
      value = array;
    } else {
      value = tree.getText();
    }
    return new Parameter(name, type, value);
  }

  static class Parameter implements ParameterInterface {

    private final String name;
    private final String type;
    private final Object value;

    Parameter(String name, String type, Object value) {
      this.name = name;
      this.type = type;
      this.value = value;
    }

    public String getName() {
      return name;
    }

    public String getType() {
      return type;
    }

    public Object getValue() {
      return value;
    }

    public StructureTree toStructureTree() {
      Header header = new Header(TAG);
      header.setParameter("NAME", name);
      header.setParameter("TYPE", type);
      StructureTree tree = new StructureTree(header);
      if (value instanceof String[]) {
        String[] array = (String[]) value;
        for (int i = 0; i < array.length; i++) {
          tree.addChild(new Header("VALUE"), array[i]);
        }
      } else if (value != null) {
        tree.setText(String.valueOf(value));
      }
      return tree;
    }
  }
}
