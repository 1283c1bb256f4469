/*
 * Declares the factory for Subsystem objects: one method takes no arguments, the other sets name,
 * visibility and abstractness.
 */
package org.omg.cwm.objectmodel.core;

/** 
* Class proxy that creates Subsystem instances.
*/
public interface SubsystemClass
extends javax.jmi.reflect.RefClass
{

   public Subsystem createSubsystem()
      ;
   public Subsystem createSubsystem(java.lang.String name,VisibilityKind visibility,boolean isAbstract)
      throws javax.jmi.reflect.JmiException;
}
