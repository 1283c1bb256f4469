package org.omg.cwm.analysis.datamining;

/**
 * This interface declares all M0 methods for the association 'ContainsAttributeUsage'.
 *
 */

public interface ContainsAttributeUsage extends javax.jmi.reflect.RefAssociation {

	/**
	 * Checks if the given link exists.
	 *
	 * @param aMiningSettings An instance of org.omg.cwm.analysis.datamining.MiningSettings referenced by the link.
	 * @param aAttributeUsage An instance of org.omg.cwm.analysis.datamining.AttributeUsageRelation referenced by the link.
	 */

	public boolean exists(org.omg.cwm.analysis.datamining.MiningSettings aMiningSettings, org.omg.cwm.analysis.datamining.AttributeUsageRelation aAttributeUsage) throws javax.jmi.reflect.JmiException;

	/**
	 * Gets the miningSettings end of the association.
	 *
	 * @param aAttributeUsage An instance of org.omg.cwm.analysis.datamining.AttributeUsageRelation referenced by the link.
	 */

	public org.omg.cwm.analysis.datamining.MiningSettings getSettings(org.omg.cwm.analysis.datamining.AttributeUsageRelation aAttributeUsage) throws javax.jmi.reflect.JmiException;

	/**
	 * Gets the attributeUsage end of the association.
	 *
	 * @param aMiningSettings An instance of org.omg.cwm.analysis.datamining.MiningSettings referenced by the link.
	 */

	public java.util.Collection getAttributeUsage(org.omg.cwm.analysis.datamining.MiningSettings aMiningSettings) throws javax.jmi.reflect.JmiException;

	/**
	 * Adds a link to the association.
	 *
	 * @param aMiningSettings An instance of org.omg.cwm.analysis.datamining.MiningSettings to be referenced by the link.
	 * @param aAttributeUsage An instance of org.omg.cwm.analysis.datamining.AttributeUsageRelation to be referenced by the link.
	 */

	public boolean add(org.omg.cwm.analysis.datamining.MiningSettings aMiningSettings, org.omg.cwm.analysis.datamining.AttributeUsageRelation aAttributeUsage) throws javax.jmi.reflect.JmiException;

	/**
	 * Removes a link from the association.
	 *
	 * @param aMiningSettings An instance of org.omg.cwm.analysis.datamining.MiningSettings referenced by the link.
	 * @param aAttributeUsage An instance of org.omg.cwm.analysis.datamining.AttributeUsageRelation referenced by the link.
	 */

	public boolean remove(org.omg.cwm.analysis.datamining.MiningSettings aMiningSettings, org.omg.cwm.analysis.datamining.AttributeUsageRelation aAttributeUsage) throws javax.jmi.reflect.JmiException;


	/***** End of M0 methods *****/

}
