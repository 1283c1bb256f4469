package org.omg.cwm.objectmodel.relationships;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Classifier;

/**
 * MDR-wrapper (interface) for ParentElement
 */
public interface ParentElement extends RefAssociation {

    /** check for a link between Classifier "parent" and Generalization "specialization" */
    public boolean exists(Classifier parent, Generalization specialization) throws JmiException;


    /** the object(s), that is linked to Generalization "specialization" */
    public Classifier getParent(Generalization specialization) throws JmiException;


    /** the object(s), that is linked to Classifier "parent" */
    public Collection getSpecialization(Classifier parent) throws JmiException;


    /** add a link between Classifier "parent" and Generalization "specialization" */
    public boolean add(Classifier parent, Generalization specialization) throws JmiException;


    /** remove the link between Classifier "parent" and Generalization "specialization" */
    public boolean remove(Classifier parent, Generalization specialization) throws JmiException;

}
