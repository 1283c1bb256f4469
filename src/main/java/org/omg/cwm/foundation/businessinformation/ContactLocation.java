package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.RefAssociation;

/**
 * Reflective proxy for the association linking Location to Contact. Location is the first end and
 * Contact the second, so every link method takes the Location first.
 */
public interface ContactLocation extends RefAssociation {

    /**
    * This operation is inherited by all reflective associations.
    * 
    * @param referencedObject1 is the first end of the association
    * @param referencedObject2 is the second end of the association
    * @return Indicates whether or not the link exists in the association
    * @exception javax.jmi.reflect.JmiException Throws a JmiException if the supplied argument(s) do not form a instance of the association
    */
    public boolean exists(org.omg.cwm.foundation.businessinformation.Location referencedObject1, org.omg.cwm.foundation.businessinformation.Contact referencedObject2) throws javax.jmi.reflect.JmiException;

    /**
    * Retrieves the instances of Location for the given instance of Contact
    * 
    * @param obj The instance of Contact to examine
    * @return The list of instances of Location linked to the given instance
    * @exception JmiException Throws a JmiException if the supplied argument(s) are not instances of the Contact and Location types
    */
    public java.util.List getLocation(org.omg.cwm.foundation.businessinformation.Contact obj) throws javax.jmi.reflect.JmiException;

    /**
    * Retrieves the instances of Contact for the given instance of Location
    * 
    * @param obj The instance of Location to examine
    * @return The instances of Contact linked to the given instance
    * @exception JmiException Throws a JmiException if the supplied argument(s) are not instances of the Location and Contact types
    */
    public java.util.Collection getContact(org.omg.cwm.foundation.businessinformation.Location obj) throws javax.jmi.reflect.JmiException;

    /**
    * Creates the link between the instances of Location
    * and the given instance of Contact
    * If a link already exists, nothing will happen and the method will return false
    * 
    * @param referencedObject1 The instance of Location to be linked
    * @param referencedObject2 The instance of Contact to be linked
    * @return True if the link was successfully added; False if the link already exists
    * @exception JmiException Throws a JmiException if the object could not be linked
    */
    public boolean add(org.omg.cwm.foundation.businessinformation.Location referencedObject1, org.omg.cwm.foundation.businessinformation.Contact referencedObject2) throws javax.jmi.reflect.JmiException;

    /**
    * Removes the link between the given instance of Location
    * and the given instance of Contact
    * 
    * @param referencedObject1 The instance of Location to be removed
    * @param referencedObject2 The instance of Contact to be removed
    * @exception JmiException Throws a JmiException if the supplied link does not exist in the association
    */
    public boolean remove(org.omg.cwm.foundation.businessinformation.Location referencedObject1, org.omg.cwm.foundation.businessinformation.Contact referencedObject2) throws javax.jmi.reflect.JmiException;

}
