/*
 * Renders a factor, which is a numeric primary with an optional leading minus, as the operand that
 * multiplication and division terms build on. The primary and the sign are stored, and
 * getExpression reads them back.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 *<b>Definition:</b> <CODE><BR>
 * <BR>	&lt;&nbsp;factor&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		[&lt;sign&gt;]&lt;numericPrimary&gt;
 * <BR>
 * <BR>	</CODE><a name="Definition"></a>
 */
public final class BIMdxFactor
    implements  IBIMdxExpression,
				IBIMdxTerm,
                IBIMdxFactor {

    public BIMdxFactor (){
        this.setMinus (false);
        // The primary starts as null and must be set before getExpression is called.
        this.setNumericPrimary (null);}
    public void setParameters (boolean minus, IBIMdxNumericPrimary numericPrimary) {
        this.setMinus (minus);
        this.setNumericPrimary (numericPrimary);}

    private boolean minus = false;
    public boolean setMinus (boolean value) {minus = value; return true;}
    public boolean isMinus (){return (minus);}

    private IBIMdxNumericPrimary numericPrimary = null;
    public boolean setNumericPrimary (IBIMdxNumericPrimary value) {numericPrimary = value; return true;}
    public IBIMdxNumericPrimary getNumericPrimary () {return (numericPrimary);}

    /**
     * Get MDX Expression for this factor
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        // Inserts the sign at the front of the primary's buffer with no space between them, so
        // minus with primary x gives -x.
        return getNumericPrimary().getExpression().insert(0, isMinus ()?"-":"");
    }
}
