/*
 * JMI interface for a change request model element. It has paired getters and setters for its text
 * fields, status and dates, all held as strings, plus a boolean completion flag. Each accessor may
 * throw JmiException.
 */
package org.omg.cwm.management.warehouseoperation;

public interface ChangeRequest extends org.omg.cwm.objectmodel.core.ModelElement
{

  String getChangeDescription() 
    throws javax.jmi.reflect.JmiException;
  void setChangeDescription(final String newValue) 
    throws javax.jmi.reflect.JmiException;


  String getChangeReason() 
    throws javax.jmi.reflect.JmiException;
  void setChangeReason(final String newValue) 
    throws javax.jmi.reflect.JmiException;


  String getStatus() 
    throws javax.jmi.reflect.JmiException;
  void setStatus(final String newValue) 
    throws javax.jmi.reflect.JmiException;


  boolean isCompleted() 
    throws javax.jmi.reflect.JmiException;
  void setCompleted(final boolean newValue) 
    throws javax.jmi.reflect.JmiException;


  String getRequestDate() 
    throws javax.jmi.reflect.JmiException;
  void setRequestDate(final String newValue) 
    throws javax.jmi.reflect.JmiException;


  String getCompletionDate() 
    throws javax.jmi.reflect.JmiException;
  void setCompletionDate(final String newValue) 
    throws javax.jmi.reflect.JmiException;


  /**
   * Related model elements are only readable here; the interface declares no setter for them.
   */
  java.util.Collection getModelElement() 
    throws javax.jmi.reflect.JmiException;



}
