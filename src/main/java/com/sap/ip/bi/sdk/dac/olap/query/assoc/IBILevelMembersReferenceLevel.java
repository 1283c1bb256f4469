package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Level;

/**
 * Reflective association between IBILevelMembers and Level. Calling getLevel returns a single
 * Level, so each LevelMembers is expected to have at most one Level, and getLevelMembers returns
 * every LevelMembers linked to a given Level.
 */
public interface IBILevelMembersReferenceLevel extends RefAssociation
{
	/**
	* Check assignment of LevelMembers to Level.
	* @param LevelMembers The LevelMembers to check.
	* @param Level The Level to check.
	* @return True, if assigned, false otherwise.
	**/
	public boolean exists(
		IBILevelMembers LevelMembers,
		Level Level)
			 throws JmiException;

	/**
	* Return LevelMembers assigned to Level.
	* @param Level The Level to query.
	* @return LevelMembers assigned to the Level.
	**/
	public Collection getLevelMembers(
		Level Level)
			 throws JmiException;

	/**
	* Return Level to LevelMembers.
	* @param LevelMembers The LevelMembers to query.
	* @return Level from LevelMembers.
	**/
	public Level getLevel(
		IBILevelMembers LevelMembers)
			 throws JmiException;

	/**
	* Add relation between LevelMembers and Level.
	* @param LevelMembers The LevelMembers.
	* @param Level The Level.
	* @return True, if could be assigned, false otherwise.
	**/
	public boolean add(
		IBILevelMembers LevelMembers,
		Level Level)
			 throws JmiException;

	/**
	* Remove assignment between LevelMembers and Level.
	* @param LevelMembers The LevelMembers.
	* @param Level The Level.
	* @return True, if assignment existed and could be removed, false 
	* 		   otherwise.
	**/
	public boolean remove(
		IBILevelMembers LevelMembers,
		Level Level)
			 throws JmiException;

}
