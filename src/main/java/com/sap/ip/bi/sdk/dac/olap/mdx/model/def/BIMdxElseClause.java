package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 *  	MDX Generator <BR>
 *
 *	 <b>Definition:</b> <BR><CODE>
 * 	 &lt;&nbsp;elseClause&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>
 *  <BR>	ELSE &lt;valueExpression&gt;
 *  </CODE>
 */
public final class BIMdxElseClause
    implements  IBIMdxExpression,
                IBIMdxElseClause {

    /**
     * The value expression starts null; getExpression throws until one is set.
     */
    public BIMdxElseClause () {
        this.setValueExpression (null);}
    public void setParameters (IBIMdxValueExpression valueExpression) {
        this.setValueExpression (valueExpression);}

    private IBIMdxValueExpression valueExpression = null;
    public boolean setValueExpression (IBIMdxValueExpression value) {valueExpression = value; return true;}
    public IBIMdxValueExpression getValueExpression () {return (valueExpression);}
    /**
     * Get the MDX expression ("ELSE "+.getValueExpression().getExpression())
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression () {
        // Inserts "ELSE " at the front of the buffer the value expression returns, so "5" becomes
        // "ELSE 5".
        return (getValueExpression().getExpression().insert(0,"ELSE "));
    }

}
