package org.omg.cwm.objectmodel.relationships;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Classifier;

/**
* An inheritance relationship between a child Classifier and a parent
* Classifier specified in a Generalization relationship.
 */
public interface ChildElement extends RefAssociation {
    /**
        * Return true if the link exists in the association.
        */
    public boolean exists(Classifier child, Generalization generalization)
        throws JmiException;
    /**
        * Get the remote element(s).
        */
    public Classifier getChild(Generalization generalization)
        throws JmiException;
    /**
        * Get the remote element(s).
        */
    public Collection getGeneralization(Classifier child)
        throws JmiException;
    /**
        * Add a link into the association.
        */
    public boolean add(Classifier child, Generalization generalization)
        throws JmiException;
    /**
        * Remove a link from the association.
        */
    public boolean remove(Classifier child, Generalization generalization)
        throws JmiException;
}
