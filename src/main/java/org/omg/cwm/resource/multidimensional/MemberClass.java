package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * <p> Factory interface for the <code>Member</code> element type. </p>
 */
public interface MemberClass extends RefClass {

  /**
   * <p> Creates an instance of the Member element type. </p>
   */
  public Member createMember();

  /**
   * <p> Creates an instance of the Member element type. </p>
   */
  public Member createMember(String name, VisibilityKind visibility)
      throws JmiException;
}
