/*
 * Joins a list of cube names into one comma-separated text, using each name's own expression.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxCubeName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxCubeSpecification implements IBIMdxExpression, IBIMdxCubeSpecification
{
    public BIMdxCubeSpecification()
    {
       	super();
    }
    
    public void setParameters(List cubeName)
    {
       	setCubeName(cubeName);
    }
    
    /**
     * add and remove act on whatever list is currently held, including one passed in through
     * setCubeName or setParameters.
     */
    private List cubeName=new ArrayList();
    public boolean setCubeName(List entries){ cubeName=entries;return true;}
    public List getCubeName(){ return cubeName; }
	public boolean addCubeName(IBIMdxCubeName entries)
	{
		cubeName.add(entries);
		return true;
	}
	public boolean removeCubeName(IBIMdxCubeName entries)
	{
		cubeName.remove(entries);
		return true;
	}
	

    /**
     * The list must be non-null. An empty list returns null rather than an empty buffer.
     */
    public StringBuffer getExpression()
    {
		Iterator iterator = getCubeName().iterator();

		StringBuffer expr=null;

		boolean atLeastOnce = false;

		// Names A, B and C give "A, B, C"; the first name's buffer is the one the later parts are
		// appended to.
		while(iterator.hasNext())
		{
			if(atLeastOnce)
			{
				//At least one was there already: add a , and separate:
				expr.append(", ").append(((IBIMdxCubeName)iterator.next()).getExpression());
			} else {
				//First entry in the list: start the expression with it
				expr = ((IBIMdxCubeName)iterator.next()).getExpression();
				// From here on, each further name is added with a ", " separator.
				atLeastOnce = true;
			}
		}

		//Returns the expression for this object:
        return expr;
    };

}
