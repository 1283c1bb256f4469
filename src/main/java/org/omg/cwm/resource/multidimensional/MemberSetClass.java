package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * 
 *               A MemberSet is the Extent of a Dimension and consists of
 *               Members.
 *           
 */
public interface MemberSetClass extends RefClass {

  /**
   * Creates a MemberSet with no attribute values set.
   */
  public org.omg.cwm.resource.multidimensional.MemberSet createMemberSet();

  /**
   * Makes a new instance of MemberSet
   */
  public org.omg.cwm.resource.multidimensional.MemberSet createMemberSet(String name, VisibilityKind visibility)
    throws JmiException;

}
