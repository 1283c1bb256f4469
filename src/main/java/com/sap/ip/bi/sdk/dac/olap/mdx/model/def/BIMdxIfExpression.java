/*
 * Renders an MDX IIF call from three stored parts: a search condition, a true part and a false
 * part. Each part supplies its own text through getExpression. This class joins them as
 * IIF(condition, true, false) and adds no parentheses or checks around the parts.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 *	 <b>Definition:</b> <BR><CODE>
 * 	 &lt;&nbsp;ifExpression&nbsp;&gt;&nbsp;::= <BR>
 *  	IIF(&lt;searchCondition&gt;, &lt;truePart&gt;, &lt;falsePart&gt;)<BR>
 *	</CODE>
 */
public final class BIMdxIfExpression
    implements  IBIMdxExpression,
                IBIMdxConditionalExpression,
                IBIMdxIfExpression {

    /**
     * All three parts start as null, and each must be set before getExpression, which dereferences
     * every one.
     */
    public BIMdxIfExpression () {
        this.setSearchCondition (null);
        this.setTruePart (null);
        this.setFalsePart (null);}
    public void setParameters (IBIMdxSearchCondition searchCondition, IBIMdxTruePart truePart, IBIMdxFalsePart falsePart){
        this.setSearchCondition (searchCondition);
        this.setTruePart (truePart);
        this.setFalsePart (falsePart);}

    private IBIMdxSearchCondition searchCondition = null;
	public boolean setSearchCondition (IBIMdxSearchCondition value) {searchCondition = value; return true;}
    public IBIMdxSearchCondition getSearchCondition () {return (searchCondition);}

	private IBIMdxTruePart truePart = null;
	public boolean setTruePart (IBIMdxTruePart value) {truePart = value; return true;}
	public IBIMdxTruePart getTruePart () {return (truePart);}

    private IBIMdxFalsePart falsePart = null;
    public boolean setFalsePart (IBIMdxFalsePart value){falsePart = value; return true;}
    public IBIMdxFalsePart getFalsePart (){return (falsePart);}
    /**
     * Get Expression "IIF(".getSearchCondition().getExpression().", ".
     * getTruePart().getExpression().", ".getFalsePart().getExpression().")"
     * @return StringBuffer Expression
     */
    public StringBuffer getExpression() {
        // Starts from the condition's buffer, inserts IIF( at its front, then appends the rest, so
        // condition c with parts t and f gives IIF(c, t, f). The buffer returned by the condition
        // is the one that is extended and returned.
        return (getSearchCondition().getExpression()
            .insert(0, "IIF(")
            .append(", ")
            .append(getTruePart().getExpression())
            .append(", ")
            .append(getFalsePart().getExpression())
            .append(")"));
    }
}
