package org.omg.cwm.resource.relational;

/**
* An association end on the association ColumnSetOfStructuredType of ColumnSet
* may have only one structuredType.
* Generated interface for traversing a link.
* <p><b>Model Name</b>: Resource.Relational
* <p><b>Package</b>: org.omg.cwm.resource.relational
 * @see ColumnSet
 * @see org.omg.cwm.resource.relational.SqlstructuredType
*/
public interface ColumnSetOfStructuredType extends javax.jmi.reflect.RefAssociation {

    /**
     * Indicates, whether an existing link is contained in this link collection.
     * @param structuredType Link end of role structuredType.
     * @param columnSet Link end of role columnSet.
     * @return true, if the link is contained in this link collection,
     *   otherwise false.
     * @exception JmiException Generic JMI exception.
     */
   public boolean exists(org.omg.cwm.resource.relational.SqlstructuredType structuredType, NamedColumnSet columnSet) throws javax.jmi.reflect.JmiException;

    /**
     * Returns the structuredType end of a link.
     * @param columnSet Link end of role columnSet.
     * @return The structuredType end.
     * @exception JmiException Generic JMI exception.
     */
   public org.omg.cwm.resource.relational.SqlstructuredType getType(NamedColumnSet columnSet) throws javax.jmi.reflect.JmiException;

    /**
     * Returns all columnSet ends for a given structuredType end.
     * @param structuredType Link end of role structuredType.
     * @return all columnSet ends for a given structuredType end.
     * @exception JmiException Generic JMI exception.
     */
   public java.util.Collection getColumnSet(org.omg.cwm.resource.relational.SqlstructuredType structuredType) throws javax.jmi.reflect.JmiException;

    /**
     * Adds a link to this link collection.
     * @param structuredType Link end of role structuredType.
     * @param columnSet Link end of role columnSet.
     * @return true, if the link could be added, otherwise false.
     * @exception JmiException Generic JMI exception.
     */
   public boolean add(org.omg.cwm.resource.relational.SqlstructuredType structuredType, NamedColumnSet columnSet) throws javax.jmi.reflect.JmiException;

    /**
     * Removes a link from this link collection.
     * @param structuredType Link end of role structuredType.
     * @param columnSet Link end of role columnSet.
     * @exception JmiException Generic JMI exception.
     */
   public boolean remove(org.omg.cwm.resource.relational.SqlstructuredType structuredType, NamedColumnSet columnSet) throws javax.jmi.reflect.JmiException;

}
