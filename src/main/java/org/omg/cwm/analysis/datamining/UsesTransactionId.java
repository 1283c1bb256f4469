/*
 * Declares typed operations on the association between AssociationRulesSettings and the
 * MiningAttribute used as its transaction id: checking, adding and removing a link, and querying
 * from either end.
 */
package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface UsesTransactionId extends RefAssociation {

	public boolean exists(AssociationRulesSettings Settings, MiningAttribute TransactionId) throws JmiException;
	public Collection getSettings(MiningAttribute TransactionId) throws JmiException;
	public MiningAttribute getTransactionId(AssociationRulesSettings Settings) throws JmiException;
	public boolean add(AssociationRulesSettings Settings, MiningAttribute TransactionId) throws JmiException;
	public boolean remove(AssociationRulesSettings Settings, MiningAttribute TransactionId) throws JmiException;
}
