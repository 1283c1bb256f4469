/*
 * Builds one axis clause of a query from a set, an optional dimension-properties part and an axis
 * name. The set's expression comes first, "NON EMPTY " or a single space is put in front of it,
 * then the properties and " ON " plus the axis name are added.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public final class BIMdxAxisSpecification implements IBIMdxExpression, IBIMdxAxisSpecification 
{

    public BIMdxAxisSpecification()
    {
       	super();
		setNonEmpty(false);
		setSet(null);
		setDimProps(null);
		setAxisName(null);
    }

    public void setParameters(boolean nonEmpty,IBIMdxSet set,IBIMdxDimProps dimProps,IBIMdxAxisName axisName) 
    {
       	setNonEmpty(nonEmpty);
		setSet(set);
		setDimProps(dimProps);
		setAxisName(axisName);
    }

	private boolean nonEmpty = false;
	public boolean setNonEmpty(boolean value) { nonEmpty = value; return true; }
	public boolean isNonEmpty() { return nonEmpty; }

	private IBIMdxSet set = null;
	public boolean setSet(IBIMdxSet value) { set = value; return true; }
	public IBIMdxSet getSet() { return set; }

	private IBIMdxDimProps dimProps = null;
	public boolean setDimProps(IBIMdxDimProps value) { dimProps = value; return true; }
	public IBIMdxDimProps getDimProps() { return dimProps; }

	private IBIMdxAxisName axisName = null;
	public boolean setAxisName(IBIMdxAxisName value) { axisName = value; return true; }
	public IBIMdxAxisName getAxisName() { return axisName; }


    /**
     * The set and the axis name must be non-null; the result is the buffer returned by
     * getSet().getExpression(), with text inserted and appended in place.
     */
    public StringBuffer getExpression()
    {
		//Get the Expression of the Set:
		StringBuffer expr = getSet().getExpression();

		//Add NOn Empty:
		expr.insert( 0, this.isNonEmpty() ? "NON EMPTY " : " ");
		
		// Dimension properties are optional and, when present, are separated from the set by one
		// space.
		if(getDimProps() != null)
		{
			expr.append(" ");
			expr.append(getDimProps().getExpression());
		}

		//Add the On Axis:
		expr.append(" ON ").append(getAxisName().getExpression());
        
        // For set "{A}", nonEmpty true, no properties and axis name "COLUMNS" this returns "NON
        // EMPTY {A} ON COLUMNS"; with nonEmpty false it starts with a space instead.
        return expr;
    }

}
