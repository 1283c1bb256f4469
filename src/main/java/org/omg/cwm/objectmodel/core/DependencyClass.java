/*
 * Declares the JMI class proxy that creates Dependency objects, either empty or with name,
 * visibility and kind.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;

public interface DependencyClass extends javax.jmi.reflect.RefClass {

  public Dependency createDependency();

  public Dependency createDependency(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String kind) throws JmiException;

}
