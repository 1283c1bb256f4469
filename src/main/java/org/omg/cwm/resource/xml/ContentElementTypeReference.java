/*
 * Declares the typed link between element type references and content objects: a membership test,
 * lookups from either end, and adding and removing links, each able to raise JmiException.
 */
package org.omg.cwm.resource.xml;

public  interface  ContentElementTypeReference 
extends javax.jmi.reflect.RefAssociation
{
   /**
    * Methods taking a pair expect the ElementTypeReference end first and the Content end second.
    */
   boolean exists(org.omg.cwm.resource.xml.ElementTypeReference linkEnd0, org.omg.cwm.resource.xml.Content linkEnd1) throws javax.jmi.reflect.JmiException;
   java.util.Collection getOwnedElementType(org.omg.cwm.resource.xml.Content element) throws javax.jmi.reflect.JmiException;
   java.util.Collection getOwnerContent(org.omg.cwm.resource.xml.ElementTypeReference element) throws javax.jmi.reflect.JmiException;
   boolean add(org.omg.cwm.resource.xml.ElementTypeReference linkEnd0, org.omg.cwm.resource.xml.Content linkEnd1) throws javax.jmi.reflect.JmiException;
   boolean remove(org.omg.cwm.resource.xml.ElementTypeReference linkEnd0, org.omg.cwm.resource.xml.Content linkEnd1) throws javax.jmi.reflect.JmiException;

}
