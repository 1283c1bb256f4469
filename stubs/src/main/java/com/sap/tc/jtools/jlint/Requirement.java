/*
 * Stand-in for the outside static-check tool's requirement of a processor by class name (not in
 * the tree). getProcessor makes the named processor with its no-argument constructor.
 */
package com.sap.tc.jtools.jlint;

import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.processor.ProcessorInterface;
import com.sap.tc.jtools.jtci.processor.RequirementInterface;

public class Requirement implements RequirementInterface {

  private final String className;
  private final ParameterInterface[] parameters;

  public Requirement(String className, ParameterInterface[] parameters) {
    this.className = className;
    this.parameters = parameters;
  }

  public String getClassName() {
    return className;
  }

  public ParameterInterface[] getParameters() {
    return parameters;
  }

  public ProcessorInterface getProcessor() {
    try {
      return (ProcessorInterface) Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new IllegalStateException("cannot make processor " + className, e);
    }
  }
}
