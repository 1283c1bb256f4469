package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 * <b>Definition:</b> <BR><CODE>
 * <BR>	&lt;&nbsp;_numericLiteral&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		"&lt;exactNumericLiteral&gt;"
 * <BR>
 * <BR>	&lt;&nbsp;valueExpressionPrimary&nbsp;&gt;&nbsp;::=<BR>
 * <UL>
 * <BR>		&lt;enumeratedValueExpressionPrimary&gt; <BR>
 * 		|&lt;simpleValueExpressionPrimary&gt; <BR>
 * 		|&lt;uniqueValueExpressionPrimary&gt; <BR>
 * 		|&lt;sAndGValueExpressionPrimary&gt; <BR>
 * 		|&lt;navigationExpressionPrimary&gt; <BR>
 * 		|&lt;summaryExpressionPrimary&gt; <BR>
 * 		|&lt;_numericLiteral&gt; <BR>
 * 		|&lt;_booleanLiteral&gt; <BR>
 * 		|&lt;_stringLiteral&gt;
 *</UL>
  *
 * <BR>	&lt;&nbsp;stringValueExpression&nbsp;&gt;&nbsp;::=<BR>
 * 	 <UL><BR> 	&lt;simplestringValueExpressionPrimary&gt; <BR> 	&lt;strvxConc&gt; <BR>
	&lt;strvxCoalesce&gt;<BR>
	 </UL>
 * <BR>	&lt;&nbsp;stringValueExpressionPrimary&nbsp;&gt;&nbsp;::= <BR>
 * <UL>
  * <BR>		&lt;navigationExpressionPrimary&gt; <BR> &lt;functionInvocationPrimary&gt; <BR>
		&lt;_stringLiteral&gt;<BR>
  * </UL>
 */
public final class BIMdxNumericValueExpressionByNumericLiteral
	implements IBIMdxExpression,
				IBIMdxNumericValueExpression,
				IBIMdxNumericValueExpressionByNumericLiteral{

    /**
     * The literal starts null, and new StringBuffer(null) throws, so a value must be set before
     * getExpression.
     */
    public BIMdxNumericValueExpressionByNumericLiteral () {
        this.setNumericLiteral (null);}
    public void setParameters (String numericLiteral){
        this.setNumericLiteral (numericLiteral);}

    private String numericLiteral = null;
    /**
     * The text is stored unchecked and emitted unquoted and unchanged, so it must already be valid
     * MDX number syntax.
     */
    public boolean setNumericLiteral (String value){numericLiteral = value; return true;}
    public String getNumericLiteral () {return (numericLiteral);}

    public StringBuffer getExpression () {

        //get and return mdx expression encoded by this object
        return new StringBuffer(getNumericLiteral ());
    }

}
