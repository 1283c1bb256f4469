package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Represents an encoded level. This is represented in UML as a class.
 */
public interface CodedLevelClass extends RefClass 
{

  /**
   * creates a default instance.
   */
  public CodedLevel createCodedLevel();

  /**
   * creates an instance with the specified attribute and association values.
   * @param name ModelElement.name.
   * @param visibility ModelElement.visibility.
   * @param isAbstract ModelElement.isAbstract.
   * @param encoding Attribute encoding.
   * @throws JmiException passed unchecked.
   */
  public CodedLevel createCodedLevel(
                                               String name, 
                                               VisibilityKind visibility, 
                                               boolean isAbstract, 
                                               ExpressionNode encoding
                                              )
              throws JmiException; 




}
