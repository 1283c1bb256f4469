/*
 * Renders a single member property assignment as "identifier = value" from an identifier and a
 * value expression.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

public final class BIMdxMemberPropertyDefinition implements IBIMdxExpression, IBIMdxMemberPropertyDefinition 
{
    public BIMdxMemberPropertyDefinition()
    {
       	super();
		setIdentifier(null);
		setValueExpression(null);
    }

    public void setParameters(IBIMdxIdentifier identifier, IBIMdxValueExpression valueExpression) 
    {
       	setIdentifier(identifier);
		setValueExpression(valueExpression);
    }

	private IBIMdxIdentifier identifier = null;
	public boolean setIdentifier(IBIMdxIdentifier value) { identifier = value; return true; }
	public IBIMdxIdentifier getIdentifier() { return identifier; }

	private IBIMdxValueExpression valueExpression = null;
	public boolean setValueExpression(IBIMdxValueExpression value) { valueExpression = value; return true; }
	public IBIMdxValueExpression getValueExpression() { return valueExpression; }


    /**
     * Both parts must be non-null; text is appended to the identifier's buffer, so identifier "P"
     * and value "1" give "P = 1".
     */
    public StringBuffer getExpression()
    {        
        //Returns the expression for this object:
        return getIdentifier().getExpression().append(" = ").append(getValueExpression().getExpression());
    }

}
