package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Factory for Expression instances; the two-argument form sets body and language on creation.
 */
public interface ExpressionClass extends RefClass {

  /**
   * Creates an instance of Expression without initializing any of its attributes. 
   */

  public Expression createExpression();

  /**
   * Creates an instance of Expression and initializes all its attributes in the correct sequence. 
   */

  public Expression createExpression(String body, String language)  throws JmiException;

}
