package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association ProducedByModel
 */
public interface ProducedByModel extends RefAssociation {	
	/**
	 * check if exists a link between the two elements
	 */
	public boolean exists (MiningModelResult MiningResult, MiningModel Model) throws JmiException ;
	/**
	 * Get the list of mining results  of a given model
	 */

	public Collection getMiningResult (MiningModel Model) throws JmiException ;

	/**
	 * Get the model associated with a mining results
	 */

	public MiningModel getModel (MiningModelResult MiningResult) throws JmiException ;

	/**
	 * Add the argument results to the given model
	 */

	public boolean add (MiningModelResult MiningResult, MiningModel Model) throws JmiException ;

	/**
	 * Remove the model to the given mining results
	 */

	public boolean remove (MiningModelResult MiningResult, MiningModel Model) throws JmiException ;

}
