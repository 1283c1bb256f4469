package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondPrimary;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondTerm;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders its terms joined with OR inside one pair of parentheses.
 */
public final class BISQLCondExpr extends BISQLBaseObject 
	implements IBISQLBaseObject
	,IBISQLCondExpr
	,IBISQLCondPrimary
{
	/**
	 * The list starts empty, so at least one term must be added before rendering.
	 */
	private List condTerm = new ArrayList(); // List of elements of type IBISQLCondTerm
	/**
	 * getExpression needs at least this many terms; fewer makes it throw.
	 */
	private static final int condTerm_min = 1; 
	private static final int condTerm_max = -1; 

	/**
   *  Constructor for type 'cond-expr'.
  	*/
	public BISQLCondExpr(DatabaseMetaData meta)
 	throws BISQLException	{
	super (meta);
	}

	/**
   *  Constructor for type 'cond-expr'.
   *  @param  condTerm_p elements of type IBISQLCondTerm, at least one is needed to build the expression.
  	*/
	public BISQLCondExpr(DatabaseMetaData meta, List condTerm_p)
 	throws BISQLException	{
	super (meta);
		// The given list is kept as is, not copied, so later changes to it change this expression.
		this.condTerm = condTerm_p;
	}

	/**
	 * Add a new element to the condTerm property.
	 * <p />
	 * Type of the property is custom.
	 * @return this object
	 */
	public IBISQLCondExpr addCondTerm(IBISQLCondTerm condTerm_a ) {
		// Terms are rendered in the order they are added.
		condTerm.add(condTerm_a);
		return this;
	}

	/**
	 * Get all children of 'condTerm'.
	 * <p />
	 * Type of the property is custom.
	 * @return a list containing objects of type 'IBISQLCondTerm'
	 */
	public List getCondTerm() {
		// Returns the live list, so changes through it change the rendered expression.
		return condTerm;
	}


  /**
   * Returns the condition terms joined with OR, in parentheses.
   * @return the condition expression
   */
 	public StringBuffer getExpression()	throws BISQLException {
		if (condTerm == null || condTerm.size() < condTerm_min){
			// A null list is reported with a null size, and an empty list with size 0.
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
                                    "sdk.dac.rel.query_3003",
									new Object[] {	"condTerm",
													condTerm!=null ? new Integer(condTerm.size()) : null});
		}
		// The whole disjunction is wrapped in parentheses so it binds as one unit inside a larger
		// condition.
		StringBuffer sql = new StringBuffer().append('(');

		// Condition expression

 		String sep = "";
		
 		// The separator is empty for the first term and " OR " after it, so no OR leads; terms t1
 		// and t2 give (t1 OR t2).
 		for (Iterator i = condTerm.iterator(); i.hasNext(); ) {
 		  IBISQLCondTerm element = (IBISQLCondTerm)i.next();
			sql.append(sep).append(element.getExpression().toString());
 		   sep = " OR ";
 		}
 		sql.append(')');
 		return sql;
 	}


}
