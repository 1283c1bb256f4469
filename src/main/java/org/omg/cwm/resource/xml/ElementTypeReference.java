/*
 * Declares the JMI interface for an XML element type reference: an Attribute that adds a readable
 * and writable occurrence and a getter for its owning contents.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;

public interface ElementTypeReference extends org.omg.cwm.objectmodel.core.Attribute {

    public org.omg.cwm.resource.xml.OccurrenceType getOccurrence() throws JmiException;

    public void setOccurrence(org.omg.cwm.resource.xml.OccurrenceType occurrence) throws JmiException;

    public java.util.Collection getOwnerContent() throws JmiException;

}
