package com.sap.ip.bi.sdk.dac.olap.query.assoc;

/**
 * This JMI association links a tuple set, as the first end, with tuple set expressions, as the
 * second end.
 */
public interface IBITupleSetReferenceTupleSetExpression extends javax.jmi.reflect.RefAssociation {

	/**
	    * Determine if a link exists between the specified instances of the first end
	    * and second end of the association.
	    * @param firstEnd: one endpoint of the association.
	    * @param secondEnd: one endpoint of the association.
	    * @exception JmiException if an error occurred while determining if the link exists.
	    */
	public boolean exists( com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet firstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression secondEnd ) throws javax.jmi.reflect.JmiException;

	/**
	 * This returns the single tuple set at the first end that is linked to the given expression.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet getTupleSet ( com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression querySetExpression ) throws javax.jmi.reflect.JmiException;

	/**
	 * This returns the list of expressions linked to the tuple set; the List return type suggests
	 * the second end is ordered.
	 */
	public java.util.List getTupleSetExpression( com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet queryTupleSet ) throws javax.jmi.reflect.JmiException;

	public boolean add( com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet firstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression secondEnd ) throws javax.jmi.reflect.JmiException;

	public boolean remove( com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet firstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression secondEnd ) throws javax.jmi.reflect.JmiException;

}
