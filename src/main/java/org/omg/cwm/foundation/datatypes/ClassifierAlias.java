/*
 * Declares the typed operations of the reflective association that links a Classifier on the Type
 * end to TypeAlias objects on the Alias end: checking, adding and removing a link, and navigating
 * from either end.
 */
package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface ClassifierAlias extends RefAssociation {

    public boolean exists(org.omg.cwm.objectmodel.core.Classifier Type,
                          org.omg.cwm.foundation.datatypes.TypeAlias Alias)
                   throws JmiException;
    /**
     * The return types differ by side: one Classifier is returned for an alias, while a classifier
     * yields a Collection of aliases.
     */
    public org.omg.cwm.objectmodel.core.Classifier getType(org.omg.cwm.foundation.datatypes.TypeAlias Alias)
                                       throws JmiException;
    public java.util.Collection getAlias(org.omg.cwm.objectmodel.core.Classifier Type)
                            throws JmiException;
    public boolean add(org.omg.cwm.objectmodel.core.Classifier Type,
                       org.omg.cwm.foundation.datatypes.TypeAlias Alias)
                throws JmiException;
    public boolean remove(org.omg.cwm.objectmodel.core.Classifier Type,
                          org.omg.cwm.foundation.datatypes.TypeAlias Alias)
                   throws JmiException;

}
