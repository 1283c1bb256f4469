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
 * AVG ::= AVG (BIMdxSet[,BIMdxNvx])
 * BIMdxSet is a set expression and BIMdxNvx describes a valid numeric expression 
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public final class BIMdxNvfAvg implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfAvg {
    
    /**
     * Create a new AVG function. All parameters are empty.
     */
    public BIMdxNvfAvg() {
    	// Both parameters start as null, so a set must be assigned before getExpression is called.
    	super();
    	setSet(null);
    	setNumericValueExpression(null);
    }
    
    /**
     * Set the parameters of the AVG function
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
     * Always accepts the value, null included, and returns true.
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
		
		// The set expression is required; a null set makes this line throw. "AVG(" is inserted at
		// position 0 of the buffer returned by the set, which modifies that buffer unless the set
		// hands out a new one per call.
		StringBuffer expr = getSet().getExpression();

		expr.insert(0, "AVG(");
		// The numeric expression is optional; when null, the output is AVG(set).
		if (getNumericValueExpression() != null) {
			expr.append(", ");
			expr.append((Object) getNumericValueExpression().getExpression());
		}
		expr.append(")");

		return expr;
	}
}
