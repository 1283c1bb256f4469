/*
 * Renders MDX string concatenation as a left operand, a plus sign and a right primary. Because the
 * left side is itself a string value expression, longer chains nest to the left: concatenating c
 * onto the result of joining a and b yields a + b + c. setParameters stores both sides, and
 * getExpression then reads them.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * Class BIMdxStringValueExpressionByStrvxConc
 * implements the IBIMdxStringValueExpression interface<br>
 * <b>Definition:</b> <BR><CODE>
 *  	&lt;&nbsp;stringValueExpression&nbsp;&gt;&nbsp;::={@link BIMdxExpressionPrimary simplestringValueExpressionPrimary} |
 * 				{@link BIMdxStringValueExpressionByStrvxConc strvxConc} |
 * 				{@link BIMdxStringValueExpressionByStrvxCoalesce strvxCoalesce}
 * </CODE>
 */
public final class BIMdxStringValueExpressionByStrvxConc
    implements IBIMdxExpression,
                IBIMdxStringValueExpression,
                IBIMdxStringValueExpressionByStrvxConc {

    public BIMdxStringValueExpressionByStrvxConc () {
        this.setStringValueExpression (null);
        // Both operands start as null, so they must be set before getExpression is called.
        this.setValueExpressionPrimary (null);}
    public void setParameters (IBIMdxStringValueExpression stringValueExpression, IBIMdxValueExpressionPrimary valueExpressionPrimary){
        this.setStringValueExpression (stringValueExpression);
        this.setValueExpressionPrimary (valueExpressionPrimary);}

    private IBIMdxStringValueExpression stringValueExpression = null;
    public boolean setStringValueExpression (IBIMdxStringValueExpression value){stringValueExpression = value; return true;}
    public IBIMdxStringValueExpression getStringValueExpression () {return (stringValueExpression);}

    private IBIMdxValueExpressionPrimary valueExpressionPrimary = null;
    public boolean setValueExpressionPrimary (IBIMdxValueExpressionPrimary value){valueExpressionPrimary = value; return true;}
    public IBIMdxValueExpressionPrimary getValueExpressionPrimary () {return (valueExpressionPrimary);}
   /**
     * Get the MDX: getStringValueExpression().getExpression()+" + "+getValueExpressionPrimary().getExpression()
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        // Appends to the left operand's buffer with spaces around the plus sign and adds no
        // parentheses, so the nesting shape does not show in the output.
        return getStringValueExpression().getExpression()
            .append(" + ")
            .append(getValueExpressionPrimary().getExpression());
    }
}
