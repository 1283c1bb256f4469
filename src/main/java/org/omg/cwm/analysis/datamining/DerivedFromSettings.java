/*
 * Declares the typed JMI association between a mining model and its mining settings: a membership
 * test, a lookup from either end, and adding or removing a link, each able to throw JmiException.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface DerivedFromSettings extends javax.jmi.reflect.RefAssociation{

    public boolean exists(MiningModel arg0, MiningSettings arg1) throws JmiException;

    
    public MiningModel getMiningModel(MiningSettings arg0) throws JmiException;

    
    public MiningSettings getSettings(MiningModel arg0) throws JmiException;

    
    public boolean add(MiningModel arg0, MiningSettings arg1) throws JmiException;

    
    public boolean remove(MiningModel arg0, MiningSettings arg1) throws JmiException;


}
