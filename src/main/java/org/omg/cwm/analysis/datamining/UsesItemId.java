/*
 * Declares the typed operations of an association that links AssociationRulesSettings to a
 * MiningAttribute in the ItemId role: checking, adding and removing a link, and querying from
 * either end. getItemId returns one attribute for a settings object, while getSettings returns a
 * collection.
 */
package org.omg.cwm.analysis.datamining;

public interface UsesItemId extends javax.jmi.reflect.RefAssociation {

    boolean exists(org.omg.cwm.analysis.datamining.AssociationRulesSettings Settings, org.omg.cwm.analysis.datamining.MiningAttribute ItemId) throws javax.jmi.reflect.JmiException;

    java.util.Collection getSettings(org.omg.cwm.analysis.datamining.MiningAttribute ItemId) throws javax.jmi.reflect.JmiException;

    org.omg.cwm.analysis.datamining.MiningAttribute getItemId(org.omg.cwm.analysis.datamining.AssociationRulesSettings Settings) throws javax.jmi.reflect.JmiException;

    boolean add(org.omg.cwm.analysis.datamining.AssociationRulesSettings Settings, org.omg.cwm.analysis.datamining.MiningAttribute ItemId) throws javax.jmi.reflect.JmiException;

    boolean remove(org.omg.cwm.analysis.datamining.AssociationRulesSettings Settings, org.omg.cwm.analysis.datamining.MiningAttribute ItemId) throws javax.jmi.reflect.JmiException;
}
