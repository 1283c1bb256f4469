/*
 * Declares typed link operations for this association: testing, adding and removing a single link,
 * and querying partners. getUrl takes a Contact and returns a List, while getContact takes a
 * ResourceLocator and returns a Collection.
 */
package org.omg.cwm.foundation.businessinformation;

/**
* Association interface between ResourceLocator (first end) and Contact (second end).
*/
public interface ContactResourceLocator extends javax.jmi.reflect.RefAssociation
{
  boolean exists(ResourceLocator eFirst, Contact eSecond) throws javax.jmi.reflect.JmiException;

  java.util.List getUrl(Contact eSecond) throws javax.jmi.reflect.JmiException;

  java.util.Collection getContact(ResourceLocator eFirst) throws javax.jmi.reflect.JmiException;

  boolean add(ResourceLocator eFirst, Contact eSecond) throws javax.jmi.reflect.JmiException;

  boolean remove(ResourceLocator eFirst, Contact eSecond) throws javax.jmi.reflect.JmiException;
}
