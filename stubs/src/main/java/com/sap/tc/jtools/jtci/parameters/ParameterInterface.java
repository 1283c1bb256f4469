/*
 * Stand-in for the outside static-check tool's check parameter (not in the tree). A named, typed
 * value, made by ParameterTool: a String array for a type ending in [], else the text.
 */
package com.sap.tc.jtools.jtci.parameters;

import com.sap.tc.jtools.util.structures.StructureTree;

public interface ParameterInterface extends java.io.Serializable {

  String getName();

  String getType();

  Object getValue();

  StructureTree toStructureTree();
}
