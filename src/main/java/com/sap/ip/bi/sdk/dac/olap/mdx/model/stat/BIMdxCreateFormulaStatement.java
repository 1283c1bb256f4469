/*
 * Builds a CREATE statement by taking the formula specification's text, putting an optional scope
 * in front of it and then the CREATE keyword in front of both.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxCreateFormulaStatement implements IBIMdxExpression, IBIMdxMdxStatement, IBIMdxCreateFormulaStatement
{
    public BIMdxCreateFormulaStatement()
    {
       	super();
       	setScope(null);
       	setFormulaSpecification(null);
    }
    
    public void setParameters(IBIMdxScope scope,IBIMdxFormulaSpecification formulaSpecification)
    {
       	setScope(scope);
       	setFormulaSpecification(formulaSpecification);
    }
    
    private IBIMdxScope scope=null;
    public boolean setScope(IBIMdxScope value){ scope=value;return true;}
    public IBIMdxScope getScope(){ return scope; }

    private IBIMdxFormulaSpecification formulaSpecification=null;
    public boolean setFormulaSpecification(IBIMdxFormulaSpecification value){ formulaSpecification=value;return true;}
    public IBIMdxFormulaSpecification getFormulaSpecification(){ return formulaSpecification; }

    

    /**
     * The formula specification must be non-null; the scope may be null.
     */
    public StringBuffer getExpression()
    {
        //Start with the expression of the formula specification
        StringBuffer expr=getFormulaSpecification().getExpression();

		//Add the scope if given:
		if(getScope()!=null)
		{
			// Both inserts go to position 0, so the space goes in first and the scope then lands
			// before it, giving "scope spec".
			expr.insert(0," ").insert(0, getScope().getExpression());
		}

		//Add the CREATE Statement at the begin:
		expr.insert(0,"CREATE ");

        // With scope text S and specification text F the result is "CREATE S F", or "CREATE F"
        // without a scope.
        return expr;
    };

}
