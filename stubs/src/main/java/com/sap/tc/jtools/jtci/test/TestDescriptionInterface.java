/*
 * Stand-in for the outside static-check tool's description of a check (not in the tree): a <TEST
 * NAME=".." OBJECT_TYPE=".."> of a test descriptor, its internal parameters the <PARAMETER>
 * children.
 */
package com.sap.tc.jtools.jtci.test;

import com.sap.tc.jtools.jtci.parameters.ParameterInterface;

public interface TestDescriptionInterface {

  String getName();

  String getObjectType();

  ParameterInterface[] getInternalParameters();

  /** The first internal parameter of this name, or null. */
  ParameterInterface getInternalParameter(String name);
}
