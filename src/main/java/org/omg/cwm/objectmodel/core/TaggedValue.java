package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;

/**
 *
 * This interface is a typing interface for the TaggedValue class.
 *
 */
public interface TaggedValue extends Element
{

  /**
   * Returns the value of the tag attribute.
   *
   * @return The value of the tag attribute
   * @exception JmiException Generic exception
   *
   */
  public String getTag ()throws JmiException;

  /**
   * Set method for the tag attribute.
   *
   * @param value The value of the tag attribute
   * @exception JmiException Generic exception
   *
   */
  public void setTag (String value)throws JmiException;

  /**
   * Returns the value of the value attribute.
   *
   * @return The value of the value attribute
   * @exception JmiException Generic exception
   *
   */
  public String getValue ()throws JmiException;

  /**
   * Set method for the value attribute.
   *
   * @param value The value of the value attribute
   * @exception JmiException Generic exception
   *
   */
  public void setValue (String value)throws JmiException;

  /**
   * Returns value of the modelElement association end.
   *
   * @return The value of the modelElement association end
   * @exception JmiException Generic exception
   *
   */
  public ModelElement getModelElement ()throws JmiException;

  /**
   * Set method for the modelElement association end.
   *
   * @param value The value of the modelElement association end
   * @exception JmiException Generic exception
   *
   */
  public void setModelElement (ModelElement value)throws JmiException;

  /**
   * Returns value of the stereotype association end.
   *
   * @return The value of the stereotype association end
   * @exception JmiException Generic exception
   *
   */
  public Stereotype getStereotype ()throws JmiException;

  /**
   * Set method for the stereotype association end.
   *
   * @param value The value of the stereotype association end
   * @exception JmiException Generic exception
   *
   */
  public void setStereotype (Stereotype value)throws JmiException;
}
