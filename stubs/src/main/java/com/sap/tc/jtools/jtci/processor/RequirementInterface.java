/*
 * Stand-in for the outside static-check tool's requirement, which names the processor a check or
 * processor needs (not in the tree).
 */
package com.sap.tc.jtools.jtci.processor;

import com.sap.tc.jtools.jtci.parameters.ParameterInterface;

public interface RequirementInterface {

  String getClassName();

  ParameterInterface[] getParameters();

  ProcessorInterface getProcessor();
}
