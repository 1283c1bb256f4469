/*
 * Stand-in for the outside static-check tool's unit run by a test processor (not in the tree): a
 * check.
 */
package com.sap.tc.jtools.jtci.processor;

import com.sap.tc.jtools.jtci.parameters.ParameterInterface;

public interface ProcessorUnitInterface {

  String getName();

  ParameterInterface[] getParameters();

  void setProcessor(ProcessorInterface processor);
}
