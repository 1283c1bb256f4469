package org.omg.cwm.foundation.businessinformation;

/**
 * Link between Email and Contact; emails are ordered per contact, contacts per email are not.
 */
public interface ContactEmail extends javax.jmi.reflect.RefAssociation{
  public boolean exists (Email email, Contact contact)
         throws javax.jmi.reflect.JmiException;
  public java.util.List getEmail(Contact contact)
         throws javax.jmi.reflect.JmiException;
  public java.util.Collection getContact(Email email)
         throws javax.jmi.reflect.JmiException;
  public boolean add (Email email, Contact contact)
         throws javax.jmi.reflect.JmiException;
  public boolean remove (Email email, Contact contact)
         throws javax.jmi.reflect.JmiException;
  }
