/*
 * Factory proxy for member values: it creates an empty one, or one with name, visibility and data
 * value set.
 */
package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface MemberValueClass extends RefClass
{
  public MemberValue createMemberValue ();
  public MemberValue createMemberValue (String name, VisibilityKind visibility, String dataValue) throws JmiException;
}
