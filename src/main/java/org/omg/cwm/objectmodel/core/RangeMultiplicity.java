package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
@see javax.jmi.reflect.RefAssociation
 */
public interface RangeMultiplicity extends RefAssociation
{
	/**
	@param Multiplicity
	@param MultiplicityRange
	@return boolean
	@throws JmiException
	 */
	public boolean exists(Multiplicity Multiplicity, MultiplicityRange MultiplicityRange)throws JmiException;
	/**
	@param MultiplicityRange
	@return Multiplicity
	@throws JmiException
	 */
	public Multiplicity getMultiplicity(MultiplicityRange MultiplicityRange)throws JmiException;
	/**
	@param Multiplicity
	@return Collection
	@throws JmiException
	 */
	public Collection getRange(Multiplicity Multiplicity)throws JmiException;
	/**
	@param Multiplicity
	@param MultiplicityRange
	@return boolean
	@throws JmiException
	 */
	public boolean add(Multiplicity Multiplicity, MultiplicityRange MultiplicityRange)throws JmiException;
	/**
	@param Multiplicity
	@param MultiplicityRange
	@return boolean
	@throws JmiException
	 */
	public boolean remove(Multiplicity Multiplicity, MultiplicityRange MultiplicityRange)throws JmiException;
}
