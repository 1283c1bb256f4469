/*
 * Stand-in for the outside static-check tool's check parameter (not in the tree). A named, typed value (types STRING, BOOLEAN, INT, STRING[]), made by ParameterTool.
 */
package com.sap.tc.jtools.jtci.parameters;

import com.sap.tc.jtools.util.structures.StructureTree;

public interface ParameterInterface extends java.io.Serializable {

  String getName();

  String getType();

  Object getValue();

  StructureTree toStructureTree();
}
