package org.omg.cwm.foundation.businessinformation;

/**
 * Class proxy for Contact; both factory methods return a new Contact instance.
 */
public interface ContactClass extends javax.jmi.reflect.RefClass{

    public Contact createContact();
    /**
     * Name and visibility are passed through in this order as the constructor arguments.
     */
    public Contact createContact(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility)
             throws javax.jmi.reflect.JmiException;
  }
