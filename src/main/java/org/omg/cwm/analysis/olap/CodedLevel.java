package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.expressions.ExpressionNode;

/**
 * Represents an encoded level. This is represented in UML as a class.
 */
public interface CodedLevel extends Level
{

  /**
   * Returns The expression used to calculate the value of a CodedLevel from other columns.
   * @return The expression used to calculate the value of a CodedLevel from other columns.
   * @throws JmiException passed unchecked
   */
  public ExpressionNode getEncoding()
                             throws JmiException;

  /**
   * Sets The expression used to calculate the value of a CodedLevel from other columns.
   * @param value The expression used to calculate the value of a CodedLevel from other columns.
   * @throws JmiException passed unchecked
   */
  public void setEncoding( ExpressionNode value )
                      throws JmiException;

}
