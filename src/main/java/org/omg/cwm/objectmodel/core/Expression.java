package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;

/**
 * The Expression element is a documented expression.
 * The type of the value is given by the data type of the
 * TypedElement being valued in the expression. The expression
 * value need not be static and can be determined only at
 * execution time. An Expression may define the new value for a
 * ValuedElement at the completion of an operation. It defines the new
 * value for an attribute in a class where no operation is
 * involved.
 */

public interface Expression extends org.omg.cwm.objectmodel.core.Element {


  /**
   * The actual expression used to define the new value for a TypedElement item. 
   */

  public String getBody() throws JmiException;

  /**
   * The actual expression used to define the new value for a TypedElement item. 
   */

  public void setBody(String value) throws JmiException;


  /**
   * An identification of the language in which the expression is
   * stated. The language name is to be the printed name of a
   * registered language and may be given in a tagged value. 
   */

  public String getLanguage() throws JmiException;

  /**
   * An identification of the language in which the expression is
   * stated. The language name is to be the printed name of a
   * registered language and may be given in a tagged value. 
   */

  public void setLanguage(String value) throws JmiException;

}
