package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= numeric value function):
 * <pre>
 * BIMdxNvfAggregate ::= AGGREGATE(BIMdxSet[,BIMdxNvx])
 * BIMdxSet is a set expression and BIMdxNvx describes a valid numeric expression 
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public final class BIMdxNvfAggregate implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfAggregate {
    
    /**
     * Create a new aggregate function. All parameters are empty.
     */
    public BIMdxNvfAggregate() {
    	// Both parameters start as null, so getExpression fails until a set has been assigned.
    	super();
    	setSet(null);
    	setNumericValueExpression(null);
    }
    
    /**
     * Set the parameters of the aggregate function
     * 
     * @param set - a set expression
     * @param numericValueExpression - a numeric value expression
     */
    public void setParameters(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression) {
        setSet(set);
        setNumericValueExpression(numericValueExpression);
    }
    
    //
    // Set expression
    //
    
    private IBIMdxSet set = null;

    /**
     * Always accepts the value, null included, and returns true; no validation is done here.
     */
    public boolean setSet(IBIMdxSet value) {
    	set = value;
    	return true;
    }

    public IBIMdxSet getSet() {
    	return set;
    }
    
    //
    // Numeric Value Expression
    //
    
    private IBIMdxNumericValueExpression numericValueExpression = null;

    public boolean setNumericValueExpression(IBIMdxNumericValueExpression value) {
    	numericValueExpression = value;
    	return true;
    }

    public IBIMdxNumericValueExpression getNumericValueExpression() {
    	return numericValueExpression;
    }
    
	//
	// Element
	//

	public StringBuffer getExpression() {
		
		// The set expression is required; a null set makes this line throw. The prefix is inserted
		// into the buffer returned by the set, so that buffer gets modified unless getExpression
		// builds a fresh one on each call.
		StringBuffer expr = getSet().getExpression();

		expr.insert(0, "AGGREGATE(");
		// The numeric expression is optional, as in AGGREGATE(set[, nvx]); when null, the output
		// is AGGREGATE(set) with no trailing comma.
		if (getNumericValueExpression() != null) {
			expr.append(", ");
			expr.append((Object) getNumericValueExpression().getExpression());
		}
		expr.append(")");

		return expr;
	}
}
