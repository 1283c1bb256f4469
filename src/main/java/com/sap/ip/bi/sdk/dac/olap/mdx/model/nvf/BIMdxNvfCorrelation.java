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
 * BIMdxNvfCorrelation ::= CORRELATION(BIMdxSet,BIMdxNvx[,BIMdxNvx])
 * BIMdxSet is a set expression and BIMdxNvx describes a valid numeric expression 
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public final class BIMdxNvfCorrelation implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfCorrelation {
    
    /**
     * Create a new CORRELATION function. All parameters are empty.
     */
    public BIMdxNvfCorrelation() {
    	// All three parameters start as null, so getExpression throws until at least the set and
    	// the first expression are assigned.
    	super();
    	setSet(null);
    	setNumericValueExpression0(null);
    	setNumericValueExpression1(null);
    }
    
    /**
     * Set the parameters of the CORRELATION function
     * 
     * @param set - a set expression
     * @param numericValueExpression0 - a numeric value expression 
     * @param numericValueExpression1 - a numeric value expression 
     */
    public void setParameters(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression0, IBIMdxNumericValueExpression numericValueExpression1) {
        setSet(set);
        setNumericValueExpression0(numericValueExpression0);
        setNumericValueExpression1(numericValueExpression1);
    }
    
    //
    // Set expression
    //
    
    private IBIMdxSet set = null;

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
    
    private IBIMdxNumericValueExpression numericValueExpression0 = null;

    /**
     * Always accepts the value, null included, and returns true; a null here surfaces only later,
     * when getExpression is called.
     */
    public boolean setNumericValueExpression0(IBIMdxNumericValueExpression value) {
    	numericValueExpression0 = value;
    	return true;
    }

    public IBIMdxNumericValueExpression getNumericValueExpression0() {
    	return numericValueExpression0;
    }

    private IBIMdxNumericValueExpression numericValueExpression1 = null;

    public boolean setNumericValueExpression1(IBIMdxNumericValueExpression value) {
    	numericValueExpression1 = value;
    	return true;
    }

    public IBIMdxNumericValueExpression getNumericValueExpression1() {
    	return numericValueExpression1;
    }
    
	//
	// Element
	//

	public StringBuffer getExpression() {
		
		// Both the set and the first numeric expression are required; a null set throws here. The
		// prefix is inserted into the buffer returned by the set, which modifies that buffer
		// unless it is freshly built.
		StringBuffer expr = getSet().getExpression();

		expr.insert(0, "CORRELATION(");
		// The first numeric expression is written without a null check, so it must be set before
		// rendering, matching CORRELATION(set, nvx[, nvx]).
		expr.append(", ");
		expr.append((Object) getNumericValueExpression0().getExpression());
		// Only the second numeric expression is optional. With set S and expressions A and B the
		// output is CORRELATION(S, A, B); without B it is CORRELATION(S, A).
		if (getNumericValueExpression1() != null) {
			expr.append(", ");
			expr.append((Object) getNumericValueExpression1().getExpression());
		}
		expr.append(")");

		return expr;
	}
}
