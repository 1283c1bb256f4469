package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxDimProps implements IBIMdxExpression, IBIMdxDimProps
{
    public BIMdxDimProps()
    {
       	super();
       	setDimension(false);
    }
    
    public void setParameters(boolean dimension,List property)
    {
       	setDimension(dimension);
       	setProperty(property);
    }
    
    private boolean dimension=false;
    public boolean setDimension(boolean value){ dimension=value;return true;}
    public boolean isDimension(){ return dimension; }

    private List property=new ArrayList();
    public boolean setProperty(List entries){ property=entries;return true;}
    public List getProperty(){ return property; }
	public boolean addProperty(IBIMdxProperty entries)
	{
		property.add(entries);
		return true;
	}
	public boolean removeProperty(IBIMdxProperty entries)
	{
		property.remove(entries);
		return true;
	}
	

    /**
     * With the dimension flag set, properties "P1" and "P2" render as "DIMENSION PROPERTIES P1,
     * P2"; otherwise the prefix is plain "PROPERTIES ".
     */
    public StringBuffer getExpression()
    {
		Iterator iterator = getProperty().iterator();

		// Null on an empty list; the axis specification tests only whether this object is
		// non-null, so an empty list would append "null".
		StringBuffer expr=null;

		boolean atLeastOnce = false;

		while(iterator.hasNext())
		{
			if(atLeastOnce)
			{
				//At least one was there already: add a , and separate:
				expr.append(", ").append(((IBIMdxProperty)iterator.next()).getExpression());
			} else {
				//First entry in the list: start the expression with it...
				expr = ((IBIMdxProperty)iterator.next()).getExpression();
				//and add the dimension or Properties
				expr.insert(0, isDimension() ? "DIMENSION PROPERTIES " : "PROPERTIES ");
				atLeastOnce = true;
			}
		}

		//Returns the expression for this object (null if the list is empty):
        return expr;
    };

}
