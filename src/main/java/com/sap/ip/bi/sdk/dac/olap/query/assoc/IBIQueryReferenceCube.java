package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Cube;

/**
 * Association between 'IBIQuery' and 'Cube'.
 */
public interface IBIQueryReferenceCube extends RefAssociation {

	/**
	 * @return Returns true, if the given link exists.
	 */
	boolean exists(IBIQuery Query, Cube QueryCube) throws JmiException;
	/**
	 * @return Returns the queries which refer to the given QueryCube.
	 */
	Collection getQuery(Cube QueryCube) throws JmiException;
	/**
	 * @return Returns the QueryCube referred by the given Query.
	 */
	Cube getCube(IBIQuery Query) throws JmiException;
	/**
	 * @return Returns true, if the given link could be successfully added.
	 */
	boolean add(IBIQuery Query, Cube QueryCube) throws JmiException;
	/**
	 * @return Returns true, if the given link could be successfully removed.
	 */
	boolean remove(IBIQuery Query, Cube QueryCube) throws JmiException;
}
