package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxDropSetStatement implements IBIMdxExpression, IBIMdxDropFormulaStatement, IBIMdxDropSetStatement
{
    public BIMdxDropSetStatement()
    {
       	super();
    }
    
    public void setParameters(List setName)
    {
       	setSetName(setName);
    }
    
    private List setName=new ArrayList();
    public boolean setSetName(List entries){ setName=entries;return true;}
    public List getSetName(){ return setName; }
	public boolean addSetName(IBIMdxSetName entries)
	{
		setName.add(entries);
		return true;
	}
	public boolean removeSetName(IBIMdxSetName entries)
	{
		setName.remove(entries);
		return true;
	}
	

    /**
     * One DROP SET keyword covers all names: "S1" and "S2" give "DROP SET S1, S2". An empty list
     * yields null.
     */
    public StringBuffer getExpression()
    {
		Iterator iterator = getSetName().iterator();

		StringBuffer expr=null;

		boolean atLeastOnce = false;

		while(iterator.hasNext())
		{
			if(atLeastOnce)
			{
				//At least one was there already: add a , and separate:
				expr.append(", ").append(((IBIMdxSetName)iterator.next()).getExpression());
			} else {
				//First entry in the list: start the expression with it
				expr = ((IBIMdxSetName)iterator.next()).getExpression();
				// The prefix goes into the first set name's buffer, which is then extended in
				// place.
				expr.insert(0, "DROP SET ");
				atLeastOnce = true;
			}
		}

		//Returns the expression for this object (null if the list is empty):
        return expr;
    };

}
