package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondFactor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondTerm;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders its factors joined with AND inside one pair of parentheses.
 */
public final class BISQLCondTerm extends BISQLBaseObject 
	implements IBISQLBaseObject
	,IBISQLCondTerm
{
	/**
	 * The list starts empty, so at least one factor must be added before rendering.
	 */
	private List condFactor = new ArrayList(); // List of elements of type IBISQLCondFactor
	/**
	 * getExpression needs at least this many factors; fewer makes it throw.
	 */
	private static final int condFactor_min = 1; 
	private static final int condFactor_max = -1; 

	/**
   *  Constructor for type 'cond-term'.
  	*/
	public BISQLCondTerm(DatabaseMetaData meta) throws BISQLException
	{
		super (meta);
	}

	/**
   *  Constructor for type 'cond-term'.
   *  @param  condFactor_p elements of type IBISQLCondFactor, at least one is needed to build the expression.
  	*/
	public BISQLCondTerm(DatabaseMetaData meta, List condFactor_p) throws BISQLException	{
	super (meta);	
		// The given list is kept as is, not copied, so later changes to it change this term.
		this.condFactor = condFactor_p;
	}

	/**
	 * Add a new element to the condFactor property.
	 * <p />
	 * Type of the property is custom.
	 * @return this object
	 */
	public IBISQLCondTerm addCondFactor(IBISQLCondFactor condFactor_a ) {
		// Factors are rendered in the order they are added.
		condFactor.add(condFactor_a);
		return this;
	}

	/**
	 * Get all children of 'condFactor'.
	 * <p />
	 * Type of the property is custom.
	 * @return a list containing objects of type 'IBISQLCondFactor'
	 */
	public List getCondFactor() {
		// Returns the live list, so changes through it change the rendered term.
		return condFactor;
	}


  /**
   * Returns the condition factors joined with AND, in parentheses.
   * @return the condition term expression
   */
	public StringBuffer getExpression()	throws BISQLException {
		// Validation
		if (condFactor == null || condFactor.size() < condFactor_min){
			// A null list is reported with a null size, and an empty list with size 0.
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
                                    "sdk.dac.rel.query_3003",
									new Object[] {	"condFactor",
													condFactor!=null ? new Integer(condFactor.size()) : null});
		}
		
		// The parentheses keep AND grouped inside the OR of the enclosing expression.
		StringBuffer sql = new StringBuffer().append('(');

		// Condition expression

 		String sep = "";
		
 		// The separator is empty for the first factor and " AND " after it; factors f1 and f2 give
 		// (f1 AND f2).
 		for (Iterator i = condFactor.iterator(); i.hasNext(); ) {
 		  IBISQLCondFactor element = (IBISQLCondFactor)i.next();
			sql.append(sep).append(element.getExpression().toString());
 		   sep = " AND ";
 		}
 		sql.append(')');
 		return sql;
 	}


}
