package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxCellProps implements IBIMdxExpression, IBIMdxCellProps
{
    public BIMdxCellProps()
    {
       	super();
       	setCell(false);
    }
    
    public void setParameters(boolean cell,List cellProperty)
    {
       	setCell(cell);
       	setCellProperty(cellProperty);
    }
    
    private boolean cell=false;
    public boolean setCell(boolean value){ cell=value;return true;}
    public boolean isCell(){ return cell; }

    /**
     * Replaced wholesale by setCellProperty; a null list there makes getExpression throw.
     */
    private List cellProperty=new ArrayList();
    public boolean setCellProperty(List entries){ cellProperty=entries;return true;}
    public List getCellProperty(){ return cellProperty; }
	public boolean addCellProperty(IBIMdxCellProperty entries)
	{
		cellProperty.add(entries);
		return true;
	}
	public boolean removeCellProperty(IBIMdxCellProperty entries)
	{
		cellProperty.remove(entries);
		return true;
	}
	

    /**
     * Joins the entries with ", " after a leading keyword; two entries rendering "VALUE" and
     * "FORMATTED_VALUE" with the cell flag set give "CELL PROPERTIES VALUE, FORMATTED_VALUE".
     */
    public StringBuffer getExpression()
    {
		Iterator iterator = getCellProperty().iterator();

		// Stays null when the list is empty, so callers must handle a null result instead of an
		// empty clause.
		StringBuffer expr=null;

		boolean atLeastOnce = false;

		while(iterator.hasNext())
		{
			if(atLeastOnce)
			{
				//At least one was there already: add a , and separate:
				expr.append(", ").append(((IBIMdxCellProperty)iterator.next()).getExpression());
			} else {
				//First entry in the list: start the expression with it...
				expr = ((IBIMdxCellProperty)iterator.next()).getExpression();
				//and add the cell or Properties keyword
				expr.insert(0, isCell() ? "CELL PROPERTIES " : "PROPERTIES ");
				atLeastOnce = true;
			}
		}

		//Returns the expression for this object (null if the list is empty):
        return expr;
    };

}
