/*
 * Declares the association that links a mining model to the application input specifications it
 * owns. It can query from either end, check whether one pair is linked, and add or remove a link;
 * each call may throw JmiException. getMiningModel returns one model for a specification, while
 * getInputSpec returns a collection for a model. MiningModelImpl queries this association by name.
 */
package org.omg.cwm.analysis.datamining;

//from association MiningModelOwnsInputSpecification

public interface MiningModelOwnsInputSpecification extends javax.jmi.reflect.RefAssociation {
    public boolean exists(org.omg.cwm.analysis.datamining.MiningModel miningModel, org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec) throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.datamining.MiningModel getMiningModel(org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec) throws javax.jmi.reflect.JmiException;

    public java.util.Collection getInputSpec(org.omg.cwm.analysis.datamining.MiningModel miningModel) throws javax.jmi.reflect.JmiException;

    // add
    public boolean add(org.omg.cwm.analysis.datamining.MiningModel miningModel, org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec) throws javax.jmi.reflect.JmiException;

    // remove
    public boolean remove(org.omg.cwm.analysis.datamining.MiningModel miningModel, org.omg.cwm.analysis.datamining.ApplicationInputSpecification inputSpec) throws javax.jmi.reflect.JmiException;

}
