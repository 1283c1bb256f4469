package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 *
 * This class is a typing interface for the TaggedValue class.
 *
 */
public interface TaggedValueClass extends RefClass
{

  /**
   * This method creates an instance of the TaggedValue class.
   *
   * @return An instance of the TaggedValue class.
   */
  public TaggedValue createTaggedValue ();

  /**
   * This method collects the attributes of the TaggedValue class
   * and creates an instance of the class.
   *
   * @param tag Attribute from model element
   * @param value Attribute from model element
   * @return An instance of the TaggedValue class.
   * @exception JmiException Generic exception
   *
   */
  public TaggedValue createTaggedValue (String tag, String value)throws 
JmiException;
}
