package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * <!-- Begin_Omit_This_Comment -->
 * <html><body><span style="background-color: #AFD3F2">
 * <strong>EBNF from BI MDX guide:</strong><br>
 * (:= numeric value function):
 * <pre>
 * COUNT ::= COUNT(BIMdxSet[,BIMdxEXCLUDEEMPTYorINCLUDEEMPTY]])
 * where:
 * BIMdxSet is a set expression, BIMdxEXCLUDEEMPTYorINCLUDEEMPTY describes a valid MDX keyword
 * </pre>
 * </span></body></html>
 * <!-- End_Omit_This_Comment -->
 */
public final class BIMdxNvfCount implements IBIMdxExpression, IBIMdxNumericValueFunction, IBIMdxNvfCount {
    
    /**
     * Create a new COUNT function. All parameters are empty.
     * The default behaviour is not to count empty cells.
     */
    public BIMdxNvfCount() {
    	super();
    	setSet(null);
    	// Defaults to excluding empty cells, which leaves the keyword out of the output.
    	setIncludeEmpty(false);
    }
    
    /**
     * Set the parameters of the COUNT function
     * 
     * @param set - a set expression
     * @param includeEmpty - boolean value describing the inclusion of empty cells
     */
    public void setParameters(IBIMdxSet set, boolean includeEmpty) {
        setSet(set);
        setIncludeEmpty(includeEmpty);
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
    // boolean describing inclusion of empty cells
    //
    
    private boolean includeEmpty = false;

    public boolean setIncludeEmpty(boolean value) {
    	includeEmpty = value;
    	return true;
    }

    public boolean isIncludeEmpty() {
    	return includeEmpty;
    }
    
	//
	// Element
	//

	public StringBuffer getExpression() {
		
		// The set is required; a null set throws here. "COUNT(" is inserted into the buffer
		// returned by the set, which modifies that buffer unless it is freshly built.
		StringBuffer expr = getSet().getExpression();

		expr.insert(0, "COUNT(");
		// Only INCLUDEEMPTY is ever written. When the flag is false nothing is appended, so
		// COUNT(set) relies on the server's default behaviour rather than an explicit
		// EXCLUDEEMPTY.
		expr.append(isIncludeEmpty() ? ", INCLUDEEMPTY" : "");
		expr.append(")");

		return expr;
	}
}
