/*
 * Renders one WHEN ... THEN ... clause of a searched CASE by joining a search condition and a
 * result, each of which produces its own MDX text. Instances fit the clause list that
 * BIMdxSearchedCase renders.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 *
 * 	 <b>Definition:</b> <BR><CODE>
 * 	 &lt;&nbsp;searchedWhenClause&nbsp;&gt;&nbsp;::= <BR>
 *  WHEN &lt;searchCondition&gt; THEN &lt;result&gt;
 *  	</CODE>
 *
 */
public final class BIMdxSearchedWhenClause
    implements  IBIMdxExpression, IBIMdxSearchedWhenClause {

    public BIMdxSearchedWhenClause () {
        this.setSearchCondition (null);
        // Both parts start as null and must be set before getExpression is called.
        this.setResult (null);}
    public void setParameters (IBIMdxSearchCondition searchCondition, IBIMdxResult result) {
        this.setSearchCondition (searchCondition);
        this.setResult (result);}

    private IBIMdxSearchCondition searchCondition = null;
    public boolean setSearchCondition (IBIMdxSearchCondition value) {this.searchCondition = value; return true;}
    public IBIMdxSearchCondition getSearchCondition (){return (searchCondition);}

    private IBIMdxResult result = null;
    public boolean setResult (IBIMdxResult value) {result = value; return true;}
    public IBIMdxResult getResult () {return (result);}
    /**
     * Get the MDX "Expression"
     * "WHEN "+.getSearchCondition().getExpression()+" THEN "+.getResult().getExpression()
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        // The condition's buffer is extended in place, so condition c and result r give WHEN c
        // THEN r.
        return getSearchCondition().getExpression()
            .insert(0, "WHEN ")
            .append(" THEN ")
            .append(getResult().getExpression());
    }
}
