/*
 * Renders the exponent part of a numeric literal as an unsigned integer with an optional leading
 * minus sign. The sign and the integer are set together through setParameters or separately, and
 * getExpression reads both.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 * <b>Definition:</b> <BR><CODE>
 * 		&lt;&nbsp;exponent&nbsp;&gt;&nbsp;::= <BR>
 *   <BR>		[&lt;sign&gt;]&lt;unsignedInteger&gt;
 *  </CODE>
 */
public final class BIMdxExponent
    implements  IBIMdxExpression,
                IBIMdxExponent {

    public BIMdxExponent (){
        this.setMinus (false);
        // The integer starts as null, so one must be set before getExpression is called.
        this.setUnsignedInteger (null);}
    public void setParameters (boolean minus,IBIMdxUnsignedInteger unsignedInteger) {
        this.setMinus (minus);
        this.setUnsignedInteger (unsignedInteger);}

    private boolean minus = false;
    public boolean setMinus  (boolean value) {minus = value; return true;}
    public boolean isMinus (){return (minus);}

    private IBIMdxUnsignedInteger unsignedInteger = null;
    public boolean setUnsignedInteger (IBIMdxUnsignedInteger value){unsignedInteger = value;return true;}
    public IBIMdxUnsignedInteger getUnsignedInteger (){return (unsignedInteger);}

    /**
     * Get Expression (getUnsignedInteger().getExpression() with "-" prefacing the
     * string if member isMinus()
     * @return StringBuffer Expression
     */
    public StringBuffer getExpression() {
        // Prepends the sign to the buffer returned by the integer: minus true with an integer of 5
        // gives -5, and false gives 5.
        return getUnsignedInteger().getExpression().insert(0, isMinus ()?"-":"");
    }
}
