/*
 * Stand-in for the outside static-check tool's processor, a unit of work a check needs done before
 * it runs (not in the tree): for the J2EE checks the lookup environment. Its requirements are met
 * first, their data handed to setPrerequisites.
 */
package com.sap.tc.jtools.jtci.processor;

import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;

public interface ProcessorInterface {

  void setListener(Listener listener);

  String getName();

  ParameterInterface[] getParameters();

  RequirementInterface[] getRequirements();

  void setPrerequisites(Object[] values);

  void execute() throws ExecutionException;

  Object getData();
}
