package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * An implementation of {@link IBIMdxSetByTup}
 */
public final class BIMdxSetByTup implements IBIMdxExpression, IBIMdxSet, IBIMdxSetByTup {

	/**
	 * Constructor
	 */
	public BIMdxSetByTup() {
		setTuple(null);
	}

	/**
	 * Set parameters
	 * 
	 * @param tuple
	 *            The tuple
	 */
	public void setParameters(IBIMdxTuple tuple) {
		setTuple(tuple);
	}

	private IBIMdxTuple tuple = null;

	/**
	 * Set the tuple
	 * 
	 * @param value
	 *            The tuple
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean setTuple(IBIMdxTuple value) {
		// The caller's reference is stored as given, so later changes to that tuple show up in
		// this set's expression.
		tuple = value;
		return true;
	}

	/**
	 * Get the tuple
	 * 
	 * @return The tuple
	 */
	public IBIMdxTuple getTuple() {
		return tuple;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
	 */
	public StringBuffer getExpression() {
		// The tuple must be set before this is called, since its expression is read without a null
		// check. A tuple rendering as (A, B) gives {(A, B)}.
		return new StringBuffer(new StringBuffer().append("{")
				.append(getTuple().getExpression()).append("}").toString());
	}
}
