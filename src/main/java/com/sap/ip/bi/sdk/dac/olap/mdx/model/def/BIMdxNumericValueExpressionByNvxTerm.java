package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 * 	 <b>Definition:</b> <BR><CODE>
 * 	 &lt;&nbsp;termFactor&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>
 * 	&lt;&nbsp;termFactorPrimary&nbsp;&gt;&nbsp;::=<BR>
 * <UL>
 *  <BR>	&lt;navigationExpressionPrimary&gt;
 *  <BR>	|&lt;sAndGValueExpressionPrimary&gt; <BR>
 * 	|&lt;enumeratedValueExpressionPrimary&gt; <BR>
 * 	|&lt;functionInvocationPrimary&gt; <BR>
 * 	|&lt;_numericLiteral&gt; <BR>
 * 	|&lt;_booleanLiteral&gt; <BR>
 * 	|&lt;simpleValueExpressionPrimary&gt; <BR>
 * 	|&lt;uniqueValueExpressionPrimary&gt; <BR>
 * 	|&lt;summaryExpressionPrimary&gt; <BR>
 * </UL>
 *
 * BNF Definition of the nvxTerm (see the termFactor above to change the definition below)<br>
 *  <BR> 	&lt;&nbsp;nvxTerm&nbsp;&gt;&nbsp;::=<BR>
 * <UL>
 *  <BR>	&lt;navigationExpressionPrimary&gt; <BR> &lt;sAndGValueExpressionPrimary&gt; <BR>
	&lt;enumeratedValueExpressionPrimary&gt; <BR> &lt;functionInvocationPrimary&gt; <BR>
	&lt;_numericLiteral&gt; <BR> &lt;_booleanLiteral&gt; <BR> &lt;simpleValueExpressionPrimary&gt; <BR>
	&lt;uniqueValueExpressionPrimary&gt; <BR> &lt;summaryExpressionPrimary&gt;
 * </UL>
 * </CODE>
 */
public final class BIMdxNumericValueExpressionByNvxTerm
	implements IBIMdxExpression, IBIMdxNumericValueExpression,
                IBIMdxNumericValueExpressionByNvxTerm {

    /**
     * Both operands start null; getExpression throws until the left expression and the term are
     * set. The sign flag defaults to addition.
     */
    public BIMdxNumericValueExpressionByNvxTerm () {
        this.setNumericValueExpression (null);
        this.setMinus (false);
        this.setTerm (null);}
    public void setParameters (IBIMdxNumericValueExpression numericValueExpression, boolean minus, IBIMdxTerm term) {
        this.setNumericValueExpression (numericValueExpression);
        this.setMinus (minus);
        this.setTerm (term);}

    private IBIMdxNumericValueExpression numericValueExpression = null;
    public boolean setNumericValueExpression (IBIMdxNumericValueExpression value) {numericValueExpression = value; return true;}
    public IBIMdxNumericValueExpression getNumericValueExpression () {return (numericValueExpression);}

    private boolean minus = false;
    public boolean setMinus (boolean value) {minus = value; return true;}
    public boolean isMinus () {return (minus);}

    private IBIMdxTerm term = null;
    public boolean setTerm (IBIMdxTerm value){term = value; return true;}
    public IBIMdxTerm getTerm () {return (term);}
    /**
     * Get MDX Expression
     * @return StringBuffer of expressions seperated by "+" or "-"
     */
    public StringBuffer getExpression () {

        // Writes left operand, then " + " or " - ", then the term, with no parentheses.
        // Left-nesting these objects keeps left-to-right order: ((a - b) + c) prints "a - b + c".
        // A term that is itself a sum is not bracketed.
        return (getNumericValueExpression().getExpression()
            .append(isMinus ()?" - ":" + ")
            .append (getTerm ().getExpression ()));
    }
}
