package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Level;

/**
 * Association between IBIOpeningPeriod and Level.
 */
public interface IBIOpeningPeriodReferenceLevel extends RefAssociation {

	/**
	 * @return boolean true if the two role objects participating in the
	 *         association instance are linked to each other.
	 */
	public boolean exists(IBIOpeningPeriod openingPeriod, Level level) throws JmiException;

	/**
	 * @return Collection of IBIOpeningPeriod associated with the link end.
	 */
	public Collection getOpeningPeriod(Level level) throws JmiException;
	/**
	 * @return the Level associated with the link end.
	 */
	public Level getLevel(IBIOpeningPeriod openingPeriod) throws JmiException;
	/**
	 * Create an instance of this association whose role objects are the
	 * openingPeriod and level parameters.
	 * @return true if the canonical association instance was created; false if
	 *         the association instance was not created.
	 * @param openingPeriod
	 *            Acts as role openingPeriod in the new link.
	 * @param level
	 *            Acts as role level in the new link.
	 */
	public boolean add(IBIOpeningPeriod openingPeriod, Level level) throws JmiException;
	/**
	 * Delete an instance of this association whose role objects are the
	 * openingPeriod and level parameters.
	 * @return true if the canonical association instance was deleted; false if
	 *         the association instance was not deleted.
	 * @param openingPeriod
	 *            Specifies the openingPeriod of the association instance to
	 *            delete.
	 * @param level
	 *            Specifies the level of the association instance to delete.
	 */
	public boolean remove(IBIOpeningPeriod openingPeriod, Level level) throws JmiException;
}
