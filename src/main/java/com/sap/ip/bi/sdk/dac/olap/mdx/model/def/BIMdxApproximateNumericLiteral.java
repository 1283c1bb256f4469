package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 *	The base definition of the MDX grammar  <BR>
 *       <b>Definition:</b> <BR><CODE>
 *  <BR>	&lt;&nbsp;approximateNumericLiteral&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>		&lt;&nbsp;mantissa&nbsp;&gt;E&lt;exponent&gt;
 *  <BR>
 *  <BR>	&lt;&nbsp;mantissa&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>		&lt;unsignedNumericLiteral&gt;
 *  <BR>
 *  <BR>	&lt;&nbsp;exponent&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>		[&lt;sign&gt;]&lt;unsignedInteger&gt;
 *  <BR>	</CODE>
 */
public final class BIMdxApproximateNumericLiteral
    implements  IBIMdxExpression,
                IBIMdxUnsignedNumericLiteral,
                IBIMdxApproximateNumericLiteral {

    /**
     * Both parts start null, so getExpression fails with a NullPointerException until
     * setParameters or both setters have supplied a mantissa and an exponent.
     */
    public BIMdxApproximateNumericLiteral (){
        this.setMantissa (null);
        this.setExponent (null);}
    public void setParameters (IBIMdxMantissa mantissa, IBIMdxExponent exponent){
        this.setMantissa (mantissa);
        this.setExponent (exponent);}

    private IBIMdxMantissa mantissa = null;
    public boolean setMantissa (IBIMdxMantissa value){mantissa = value;return true;}
    public IBIMdxMantissa getMantissa (){return (mantissa);}

    private IBIMdxExponent exponent = null;
    public boolean setExponent (IBIMdxExponent value){exponent = value;return true;}
    public IBIMdxExponent getExponent (){return (exponent);}
    /**
     * Get the MDX Expression (.getMantissa().getExpression()+"E"+.getExponent().getExpression())
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        // Appends to the buffer the mantissa returns, so it writes into whatever that call hands
        // back; a mantissa "1.5" and exponent "-3" give "1.5E-3".
        return getMantissa().getExpression()
            .append("E")
            .append(getExponent().getExpression());
    }
}
