/*
 * Declares the JMI class proxy that creates value-based hierarchy objects, either bare or with a
 * name, visibility and abstract flag.
 */
package org.omg.cwm.analysis.olap;

public interface ValueBasedHierarchyClass extends javax.jmi.reflect.RefClass {
  
  public ValueBasedHierarchy createValueBasedHierarchy();
  
  public ValueBasedHierarchy createValueBasedHierarchy(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract) throws javax.jmi.reflect.JmiException;
}
