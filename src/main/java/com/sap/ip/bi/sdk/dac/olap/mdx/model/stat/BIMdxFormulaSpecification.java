package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxFormulaSpecification implements IBIMdxExpression, IBIMdxFormulaSpecification
{
    public BIMdxFormulaSpecification()
    {
       	super();
    }
    
    public void setParameters(List singleFormulaSpecification)
    {
       	setSingleFormulaSpecification(singleFormulaSpecification);
    }
    
    private List singleFormulaSpecification=new ArrayList();
    public boolean setSingleFormulaSpecification(List entries){ singleFormulaSpecification=entries;return true;}
    public List getSingleFormulaSpecification(){ return singleFormulaSpecification; }
	public boolean addSingleFormulaSpecification(IBIMdxSingleFormulaSpecification entries)
	{
		singleFormulaSpecification.add(entries);
		return true;
	}
	public boolean removeSingleFormulaSpecification(IBIMdxSingleFormulaSpecification entries)
	{
		singleFormulaSpecification.remove(entries);
		return true;
	}
	

    /**
     * Unlike the other lists, entries here are separated by a newline rather than a comma, one
     * formula per line.
     */
    public StringBuffer getExpression()
    {
		Iterator iterator = getSingleFormulaSpecification().iterator();

		// Null when the list is empty; the create statement then throws when it prefixes this
		// buffer.
		StringBuffer expr=null;

		boolean atLeastOnce = false;

		while(iterator.hasNext())
		{
			if(atLeastOnce)
			{
				//At least one was there already: separate with a new line:
				expr.append("\n").append(((IBIMdxSingleFormulaSpecification)iterator.next()).getExpression());
			} else {
				//First entry in the list: start the expression with it
				expr = ((IBIMdxSingleFormulaSpecification)iterator.next()).getExpression();
				atLeastOnce = true;
			}
		}

		//Returns the expression for this object (null if the list is empty):
        return expr;
    };

}
