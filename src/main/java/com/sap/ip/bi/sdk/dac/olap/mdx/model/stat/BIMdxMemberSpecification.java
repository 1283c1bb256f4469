/*
 * Builds a MEMBER definition from a member name, a value expression, an optional solve order and a
 * list of property definitions. The name's text is the base: the keyword goes in front of it, then
 * the value is added in single quotes after AS, then the solve order if there is one, then each
 * property.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxMemberSpecification implements IBIMdxExpression, IBIMdxSingleFormulaSpecification, IBIMdxMemberSpecification 
{
    public BIMdxMemberSpecification()
    {
       	super();
		setMemberName(null);
		setValueExpression(null);
		setSolveOrderSpecification(null);
    }

	/**
	 * Replaces the property list with the given one rather than adding to the current list.
	 */
	public void setParameters(IBIMdxMemberName memberName, IBIMdxValueExpression valueExpression, IBIMdxSolveOrderSpecification solveOrderSpecification, List memberPropertyDefinition)
	{
		setMemberName(memberName);
		setValueExpression(valueExpression);
		setSolveOrderSpecification(solveOrderSpecification);
		setMemberPropertyDefinition(memberPropertyDefinition);
	}

	private IBIMdxMemberName memberName = null;
	public boolean setMemberName(IBIMdxMemberName value) { memberName = value; return true; }
	public IBIMdxMemberName getMemberName() { return memberName; }

	private IBIMdxValueExpression valueExpression = null;
	public boolean setValueExpression(IBIMdxValueExpression value) { valueExpression = value; return true; }
	public IBIMdxValueExpression getValueExpression() { return valueExpression; }

	private IBIMdxSolveOrderSpecification solveOrderSpecification = null;
	public boolean setSolveOrderSpecification(IBIMdxSolveOrderSpecification value) { solveOrderSpecification = value; return true; }
	public IBIMdxSolveOrderSpecification getSolveOrderSpecification() { return solveOrderSpecification; }


	/**
	 * May be set to null; getExpression handles null, but add and remove on a null list would
	 * fail.
	 */
	private List memberPropertyDefinition = new ArrayList();
	public boolean setMemberPropertyDefinition(List entries) { memberPropertyDefinition = entries; return true; }
	public List getMemberPropertyDefinition() { return memberPropertyDefinition; }
	public boolean addMemberPropertyDefinition(IBIMdxMemberPropertyDefinition entries){ memberPropertyDefinition.add(entries); return true; }
	public boolean removeMemberPropertyDefinition(IBIMdxMemberPropertyDefinition entries){ memberPropertyDefinition.remove(entries); return true; }


    /**
     * The member name and the value expression must be non-null.
     */
    public StringBuffer getExpression()
    {
        //Start with the expression of the member name
        StringBuffer expr=getMemberName().getExpression();
		// Inserting at 0 puts the keyword, a line break and two spaces of indent before the name.
		expr.insert(0,"MEMBER\n  ");
		// The value expression starts on a new line and is wrapped in single quotes.
		expr.append(" AS\n \'");
		expr.append(getValueExpression().getExpression());
		expr.append("\'");

		// When present, the solve order goes on its own line after a comma.
		if(getSolveOrderSpecification()!=null)
		{
			expr.append("\n, ").append(getSolveOrderSpecification().getExpression());
		}

		// A null property list ends the text after the value or the solve order.
		if(getMemberPropertyDefinition()==null) 
		{
			return expr;
		}

		Iterator iterator = getMemberPropertyDefinition().iterator();

		while(iterator.hasNext())
		{
			// Each property is appended after ", ": name N, value V, no solve order and one
			// property "P = 1" give "MEMBER\n  N AS\n 'V', P = 1".
			expr.append(", ").append(((IBIMdxMemberPropertyDefinition)iterator.next()).getExpression());
		}

		return expr;
    }

}
