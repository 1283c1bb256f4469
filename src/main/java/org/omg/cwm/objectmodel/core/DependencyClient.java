/*
 * Declares the reflective association between model elements on the client end and Dependency
 * objects, with lookups in both directions and calls to test, add and remove a single link.
 */
package org.omg.cwm.objectmodel.core;

public interface DependencyClient extends javax.jmi.reflect.RefAssociation {

   public boolean exists (
      org.omg.cwm.objectmodel.core.ModelElement client,
      org.omg.cwm.objectmodel.core.Dependency supplier )
      throws javax.jmi.reflect.JmiException;

   /**
    * Each getter takes one end and returns the collection of objects linked to it at the other
    * end.
    */
   public java.util.Collection getClient (
      org.omg.cwm.objectmodel.core.Dependency supplier )
      throws javax.jmi.reflect.JmiException;

   public java.util.Collection getClientDependency (
      org.omg.cwm.objectmodel.core.ModelElement client )
      throws javax.jmi.reflect.JmiException;

   public boolean add (
      org.omg.cwm.objectmodel.core.ModelElement client,
      org.omg.cwm.objectmodel.core.Dependency supplier )
      throws javax.jmi.reflect.JmiException;

   public boolean remove (
      org.omg.cwm.objectmodel.core.ModelElement client,
      org.omg.cwm.objectmodel.core.Dependency supplier )
      throws javax.jmi.reflect.JmiException;
}
