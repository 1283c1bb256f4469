/*
 * Declares the typed operations of the UsesAsTarget association from SupervisedMiningSettings to
 * MiningAttribute, layered on JMI's reflective RefAssociation: a link existence test, lookups in
 * both directions, and adding and removing links.
 */
package org.omg.cwm.analysis.datamining;

public interface UsesAsTarget extends javax.jmi.reflect.RefAssociation {

	// Association: UsesAsTarget
	boolean exists(org.omg.cwm.analysis.datamining.SupervisedMiningSettings SupervisedMiningSettings,
	org.omg.cwm.analysis.datamining.MiningAttribute MiningAttribute)
	throws javax.jmi.reflect.JmiException;

	java.util.Collection getSettings(org.omg.cwm.analysis.datamining.MiningAttribute MiningAttribute)
	throws javax.jmi.reflect.JmiException;

	/**
	 * Returns a single MiningAttribute, while the reverse lookup getSettings returns a Collection.
	 */
	org.omg.cwm.analysis.datamining.MiningAttribute getTarget(org.omg.cwm.analysis.datamining.SupervisedMiningSettings SupervisedMiningSettings)
	throws javax.jmi.reflect.JmiException;

	boolean add(org.omg.cwm.analysis.datamining.SupervisedMiningSettings SupervisedMiningSettings,
	org.omg.cwm.analysis.datamining.MiningAttribute MiningAttribute)
	throws javax.jmi.reflect.JmiException;

	boolean remove(org.omg.cwm.analysis.datamining.SupervisedMiningSettings SupervisedMiningSettings,
	org.omg.cwm.analysis.datamining.MiningAttribute MiningAttribute)
	throws javax.jmi.reflect.JmiException;
}
