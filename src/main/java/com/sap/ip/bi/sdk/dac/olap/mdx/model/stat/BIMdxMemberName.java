/*
 * Holds a member name as a plain identifier string and returns it as a new buffer.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

public final class BIMdxMemberName implements IBIMdxExpression, IBIMdxIdentifier, IBIMdxMemberName 
{
    public BIMdxMemberName()
    {
       	super();
		// The field is still null when this runs, so the identifier stays null until setParameters
		// or setIdentifier is called.
		setIdentifier(identifier);
    }

    public void setParameters(String identifier) 
    {
		setIdentifier(identifier);
    }

	private String identifier = null;
	public boolean setIdentifier(String value) { identifier = value; return true; }
	public String getIdentifier() { return identifier; }


    /**
     * A new buffer is made on each call, so callers can edit it without changing the stored
     * string; the identifier must be set first.
     */
    public StringBuffer getExpression()
    {
        //Returns the expression for this object:
        return new StringBuffer(getIdentifier());
    }
}
