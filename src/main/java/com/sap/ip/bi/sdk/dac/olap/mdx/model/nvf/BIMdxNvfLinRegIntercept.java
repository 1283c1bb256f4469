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
 * BIMdxNvfLinRegIntercept ::= LINREGINTERCEPT(BIMdxSet,BIMdxNvx[,BIMdxNvx])
 * BIMdxSet is a set expression and BIMdxNvx describes a valid numeric expression 
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public final class BIMdxNvfLinRegIntercept implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfLinRegIntercept {
    
    /**
     * Create a new LINREGINTERCEPT function. All parameters are empty.
     */
    public BIMdxNvfLinRegIntercept() {
    	// All three parameters start as null, so getExpression throws until at least the set and
    	// the first expression are assigned.
    	super();
    	setSet(null);
    	setNumericValueExpression0(null);
    	setNumericValueExpression1(null);
    }
    
    /**
     * Set the parameters of the LINREGINTERCEPT function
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
     * Always accepts the value, null included, and returns true; any problem with a null appears
     * only when getExpression is called.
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
		
		// The set and the first numeric expression are required; a null set throws here. The
		// prefix is inserted at position 0 of the buffer returned by the set, which modifies that
		// buffer unless it is freshly built.
		StringBuffer expr = getSet().getExpression();

		expr.insert(0, "LINREGINTERCEPT(");
		// The first numeric expression has no null check and must be assigned before rendering,
		// following LINREGINTERCEPT(set, nvx[, nvx]).
		expr.append(", ");
		expr.append((Object) getNumericValueExpression0().getExpression());
		// Only the second numeric expression is optional. For set S and expressions A and B this
		// gives LINREGINTERCEPT(S, A, B); without B it gives LINREGINTERCEPT(S, A).
		if (getNumericValueExpression1() != null) {
			expr.append(", ");
			expr.append((Object) getNumericValueExpression1().getExpression());
		}
		expr.append(")");

		return expr;
	}
}
