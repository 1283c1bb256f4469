package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of {@link IBIMdxSetByTupc}
 */
public final class BIMdxSetByTupc implements IBIMdxExpression, IBIMdxSet, IBIMdxSetByTupc {

	/**
	 * Set parameters
	 * 
	 * @param tuple
	 *            The tuple list
	 */
	public void setParameters(List tuple) {
		setTuple(tuple);
	}

	private List tuple = new ArrayList();

	/**
	 * Set the tuple list
	 * 
	 * @param entries
	 *            The tuple list
	 *            
	 * @return Whether the operation was successful.
	 */
	public boolean setTuple(List entries) {
		// The list is stored by reference, not copied. Later adds and removes go straight into the
		// caller's list, and a null list makes the add, remove and expression methods fail.
		tuple = entries;
		return true;
	}

	/**
	 * Get the tuple list
	 * 
	 * @return The tuple list
	 */
	public List getTuple() {
		return tuple;
	}

	/**
	 * Add an element to the tuple list
	 * 
	 * @param entries
	 *            The element
	 *            
	 * @return Whether the operation was successful.
	 */
	public boolean addTuple(IBIMdxTuple entries) {
		tuple.add(entries);
		return true;
	}

	/**
	 * Remove an element from the tuple list
	 * 
	 * @param entries
	 *            The element
	 *            
	 * @return Whether the operation was successful.
	 */
	public boolean removeTuple(IBIMdxTuple entries) {
		tuple.remove(entries);
		return true;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
	 */
	public StringBuffer getExpression() {
		StringBuffer expr = new StringBuffer();
		boolean atLeastOnce = false;
		expr.append("{");

		List setList = getTuple();

		// An empty list gives just "{}". The separator goes before every element but the first, so
		// three tuples give {t1, t2, t3}.
		for (Iterator iterator = setList.iterator(); iterator.hasNext();) {
			expr.append(atLeastOnce ? ", " : "");
			// Every list entry must be an IBIMdxTuple. The list is typed loosely, so any other
			// object fails here with a ClassCastException.
			expr.append(((IBIMdxTuple) iterator.next()).getExpression());
			atLeastOnce = true;
		}

		expr.append("}");

		return expr;
	}
}
