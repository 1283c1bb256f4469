package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface StepPrecedenceClass extends RefClass {
  
  /**
   * Creates an instance whose attributes are all unset.
   */
  public StepPrecedence createStepPrecedence();
  
  /**
   * Creates an instance of the StepPrecedence class with the given attribute values.
   */
  public StepPrecedence createStepPrecedence(
    String name,
    VisibilityKind visibility,
    String body) throws JmiException;

}
