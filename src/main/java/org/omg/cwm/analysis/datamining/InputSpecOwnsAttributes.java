package org.omg.cwm.analysis.datamining;

/**
 * 
 * InputSpecOwnsAttributes.java
 * 
 * This interface represents the Aggregation between applicationInputSpecification and the collection of
    attribute instances, that is needed for an input specification.

*/

public interface InputSpecOwnsAttributes extends javax.jmi.reflect.RefAssociation
{

    /**
     * 
     * This operation checks whether a link (tuple) involving the two
    instances exists.

    */
    public boolean exists(org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec, org.omg.cwm.analysis.datamining.ApplicationAttribute attribute)
    throws javax.jmi.reflect.JmiException;

    /**
     * 
     * This operation returns the input specification instance, that
    the given applicationAttribute is assigned to.

    */
    public org.omg.cwm.analysis.datamining.ApplicationInputSpecification getInputSpec(org.omg.cwm.analysis.datamining.ApplicationAttribute attribute)
    throws javax.jmi.reflect.JmiException;

    /**
     * 
     * This operation returns a collection with references to all
    application attributes assigned to the provided input specification.

    */
    public java.util.Collection getInputAttribute(org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec)
    throws javax.jmi.reflect.JmiException;

    /**
     * 
     * This operation adds a link between the two instances.

    */
    public boolean add(org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec, org.omg.cwm.analysis.datamining.ApplicationAttribute attribute)
    throws javax.jmi.reflect.JmiException;

    /**
     * 
     * This operation deletes the links between the two instances.

    */
    public boolean remove(org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec, org.omg.cwm.analysis.datamining.ApplicationAttribute attribute)
    throws javax.jmi.reflect.JmiException;

}
