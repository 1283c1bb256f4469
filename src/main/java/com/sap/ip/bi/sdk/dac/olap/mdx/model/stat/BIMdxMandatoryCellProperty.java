/*
 * Renders the chosen mandatory cell properties as a comma-separated keyword list. The three flags
 * are tested in a fixed order, and a local marker decides whether a separator is needed.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxMandatoryCellProperty implements IBIMdxExpression, IBIMdxCellProperty, IBIMdxMandatoryCellProperty 
{
    public BIMdxMandatoryCellProperty()
    {
       	super();
		setCellOrdinal(false);
		setValue(false);
		setFormattedValue(false);
    }

    public void setParameters(boolean cellOrdinal, boolean value, boolean formattedValue) 
    {
       	setCellOrdinal(cellOrdinal);
		setValue(value);
		setFormattedValue(formattedValue);
    }

	private boolean cellOrdinal = false;
	public boolean setCellOrdinal(boolean value) { cellOrdinal = value; return true; }
	public boolean isCellOrdinal() { return cellOrdinal; }

	private boolean value = false;
	/**
	 * The parameter has the same name as the field, so "this." is needed to assign the field.
	 */
	public boolean setValue(boolean value) { this.value = value; return true; }
	public boolean isValue() { return value; }

	private boolean formattedValue = false;
	public boolean setFormattedValue(boolean value) { formattedValue = value; return true; }
	public boolean isFormattedValue() { return formattedValue; }


    public StringBuffer getExpression()
    {
        //open a new String Buffer to build the expression
        StringBuffer expr=new StringBuffer();

		// Tracks whether a keyword has already been written, so that only later keywords get a
		// leading ", ".
		boolean atLeastOne = false;

		if(isCellOrdinal())
		{
			// This is the first test, so the marker is still false here and no comma is written.
			expr.append(atLeastOne ? ", " : "").append("CELL_ORDINAL");
			atLeastOne = true;
		}

		if(isValue())
		{
			expr.append(atLeastOne ? ", " : "").append("VALUE");
			atLeastOne = true;
		}

		if(isFormattedValue())
		{
			expr.append(atLeastOne ? ", " : "").append("FORMATTED_VALUE");
			atLeastOne = true;
		}

		// value and formattedValue set gives "VALUE, FORMATTED_VALUE"; with all flags false an
		// empty buffer is returned, not null.
		return expr;
    };

}
