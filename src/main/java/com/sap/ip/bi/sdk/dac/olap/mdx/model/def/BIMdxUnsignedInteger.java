package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *  <a name="Definition"></a><BR><b>Definition:</b><br><CODE>
 * <br>
 * <BR>	&lt;&nbsp;unsignedInteger&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		&lt;digit&gt;&nbsp;&nbsp;&nbsp;<SUP>*</SUP>
 * <BR>
 * <BR>	&lt;&nbsp;digit&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		0&nbsp;|&nbsp;1&nbsp;|&nbsp;2&nbsp;|&nbsp;3&nbsp;|&nbsp;4&nbsp;|&nbsp;5&nbsp;|&nbsp;6&nbsp;|&nbsp;7&nbsp;|&nbsp;8&nbsp;|&nbsp;9
 *  </CODE>
 */
public final class BIMdxUnsignedInteger
    implements  IBIMdxExpression,
                IBIMdxUnsignedInteger {

    /**
     * The value defaults to 0, so an unset instance renders "0" rather than failing.
     */
    public BIMdxUnsignedInteger (){
        this.setUnsignedInteger (0);}
    public void setParameters (int unsignedInteger){
        this.setUnsignedInteger (unsignedInteger);}

    private int unsignedInteger = 0;
    /**
     * Nothing checks the sign, so a negative int prints with its "-" even though the type is
     * called unsigned.
     */
    public boolean setUnsignedInteger (int value) {unsignedInteger = value; return true;}
    public int getUnsignedInteger (){return (unsignedInteger);}

    /**
     * Return a StringBuffer of the unsignedInteger
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression (){return (new StringBuffer(String.valueOf(getUnsignedInteger())));}
}
