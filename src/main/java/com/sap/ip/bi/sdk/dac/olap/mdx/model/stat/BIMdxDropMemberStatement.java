package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxDropMemberStatement implements IBIMdxExpression, IBIMdxDropFormulaStatement, IBIMdxDropMemberStatement
{
    public BIMdxDropMemberStatement()
    {
       	super();
    }
    
    public void setParameters(List memberName)
    {
       	setMemberName(memberName);
    }
    
    private List memberName=new ArrayList();
    public boolean setMemberName(List entries){ memberName=entries;return true;}
    public List getMemberName(){ return memberName; }
	public boolean addMemberName(IBIMdxMemberName entries)
	{
		memberName.add(entries);
		return true;
	}
	public boolean removeMemberName(IBIMdxMemberName entries)
	{
		memberName.remove(entries);
		return true;
	}
	

    /**
     * One DROP MEMBER keyword covers the whole list: names "A" and "B" give "DROP MEMBER A, B". An
     * empty list yields null.
     */
    public StringBuffer getExpression()
    {
		Iterator iterator = getMemberName().iterator();

		StringBuffer expr=null;

		boolean atLeastOnce = false;

		while(iterator.hasNext())
		{
			if(atLeastOnce)
			{
				//At least one was there already: add a , and separate:
				expr.append(", ").append(((IBIMdxMemberName)iterator.next()).getExpression());
			} else {
				//First entry in the list: start the expression with it
				expr = ((IBIMdxMemberName)iterator.next()).getExpression();
				// The keyword is inserted only once, into the first name's buffer, so later names
				// are just comma-joined.
				expr.insert(0, "DROP MEMBER ");
				atLeastOnce = true;
			}
		}

		//Returns the expression for this object (null if the list is empty):
        return expr;
    };

}
