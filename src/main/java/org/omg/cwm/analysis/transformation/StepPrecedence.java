/*
 * Dependency whose two accessors return the preceding and succeeding step collections, each
 * possibly throwing JmiException.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Dependency;

public interface StepPrecedence extends Dependency {
  public Collection getPrecedingStep() throws JmiException;
  public Collection getSucceedingStep() throws JmiException;
}
