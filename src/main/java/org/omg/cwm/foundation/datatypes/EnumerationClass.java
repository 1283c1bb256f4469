/*
 * Declares the JMI class proxy for CWM enumerations, offering factories that create an Enumeration
 * either without arguments or from name, visibility and two flags.
 */
package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.RefClass;

public interface EnumerationClass extends RefClass {
  public org.omg.cwm.foundation.datatypes.Enumeration createEnumeration();
  public org.omg.cwm.foundation.datatypes.Enumeration createEnumeration(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, boolean isOrdered) throws javax.jmi.reflect.JmiException;
}
