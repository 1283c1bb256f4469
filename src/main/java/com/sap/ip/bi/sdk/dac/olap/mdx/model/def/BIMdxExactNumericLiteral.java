package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 *<a name="Definition"></a><BR><b>Definition:</b><br><CODE>
 * <BR>	&lt;&nbsp;exactNumericLiteral&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		&lt;unsignedInteger&gt;[ . [&lt;unsignedInteger&gt;]] | . &lt;unsignedInteger&gt;
 * <BR>
 * <BR>	&lt;&nbsp;mantissa&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		&lt;exactNumericLiteral&gt;
 * <BR>
 * <BR>	&lt;&nbsp;unsignedInteger&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		&lt;digit&gt;&nbsp;&nbsp;&nbsp;<SUP>*</SUP>
 * <BR>
 * <BR>	&lt;&nbsp;digit&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		0&nbsp;|&nbsp;1&nbsp;|&nbsp;2&nbsp;|&nbsp;3&nbsp;|&nbsp;4&nbsp;|&nbsp;5&nbsp;|&nbsp;6&nbsp;|&nbsp;7&nbsp;|&nbsp;8&nbsp;|&nbsp;9
 *  </CODE>
 */
public final class BIMdxExactNumericLiteral
    implements  IBIMdxExpression,
                IBIMdxUnsignedNumericLiteral,
                IBIMdxMantissa,
                IBIMdxExactNumericLiteral{

    /**
     * The literal starts null, and new StringBuffer(null) throws, so getExpression needs
     * setParameters first.
     */
    public BIMdxExactNumericLiteral (){
        this.setNumericLiteral (null);}
    public void setParameters (String numericLiteral){
        this.setNumericLiteral (numericLiteral);}

    private String numericLiteral = null;
    /**
     * The text is stored unchecked; nothing enforces the digit grammar above, so any string is
     * emitted verbatim as the mantissa or number.
     */
    public boolean setNumericLiteral  (String value){ numericLiteral = value; return true;}
    public String getNumericLiteral (){return (numericLiteral);}
    /**
     * Return a StringBuffer holding the expression of numericLiteral
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        // A fresh buffer each call, so callers that append to the result, such as the approximate
        // literal, do not change this object.
        return new StringBuffer(getNumericLiteral ());
    }
}
