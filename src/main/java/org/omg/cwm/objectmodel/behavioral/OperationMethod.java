package org.omg.cwm.objectmodel.behavioral;

/**
 * Association Set between Operation and Method reflective object.
 */
public interface OperationMethod
  extends javax.jmi.reflect.RefAssociation
{
 /**
  * Query whether a link exists between a pair of objects in this Association Set
  *  
  * @param specification The first link end.
  * @param method The second link end.
  * @return <code>true</code> if the link exists between connected pair and
  * <code>false</code> otherwise. 
  */
  public boolean exists( org.omg.cwm.objectmodel.behavioral.Operation specification, org.omg.cwm.objectmodel.behavioral.Method method)
	    throws javax.jmi.reflect.JmiException;

 /**
  * Get the object connected to a link.
  * 
  * @param method An end of a link.
  * @return The object that corresponds to the other end of the link.
  */
  public org.omg.cwm.objectmodel.behavioral.Operation getSpecification( org.omg.cwm.objectmodel.behavioral.Method method) throws javax.jmi.reflect.JmiException;

 /**
  * Get objects connected to the other ends of the links.
  * 
  * @param specification An end of a link.
  * @return A collection of objects at the other end of the links.
  */
  public java.util.Collection getMethod( org.omg.cwm.objectmodel.behavioral.Operation specification) throws javax.jmi.reflect.JmiException;

 /**
  * Add a link.
  * 
  * @param specification The first link end.
  * @param method The second link end.
  * @return <code>true</code> if the link has been added and
  * <code>false</code> otherwise.
  */
  public boolean add( org.omg.cwm.objectmodel.behavioral.Operation specification, org.omg.cwm.objectmodel.behavioral.Method method)
	    throws javax.jmi.reflect.JmiException;

 /**
  * Remove a link.
  * 
  * @param specification The first link end.
  * @param method The second link end.
  * @return <code>true</code> if the link has been removed and
  * <code>false</code> otherwise.
 */
  public boolean remove( org.omg.cwm.objectmodel.behavioral.Operation specification, org.omg.cwm.objectmodel.behavioral.Method method)
	    throws javax.jmi.reflect.JmiException;

}
