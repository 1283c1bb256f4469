/*
 * Renders a term multiplied or divided by a factor, where the term may itself be such a product,
 * so chains build from left to right. The solidus flag picks the operator.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 * 	 <b>Definition:</b> <BR><CODE>
 * 	 &lt;&nbsp;termFactor&nbsp;&gt;&nbsp;::= <BR>
 *  	^^	&lt;term&gt; &lt;solidus&gt; &lt;factor&gt; <br>
 * 	</CODE>
 *
 */
public final class BIMdxTermByTermFac
    implements  IBIMdxExpression,
                IBIMdxTerm,
                IBIMdxTermByTermFac {

    public BIMdxTermByTermFac () {
        this.setTerm (null);
        this.setSolidus (false);
        // Defaults to multiplication with both operands null; the operands must be set before
        // getExpression is called.
        this.setFactor (null);}
    public void setParameters (IBIMdxTerm term,boolean solidus,IBIMdxFactor factor){
        this.setTerm (term);
        this.setSolidus (solidus);
        this.setFactor (factor);}

    private IBIMdxTerm term = null;
    public boolean setTerm (IBIMdxTerm value) {term = value; return true;}
    public IBIMdxTerm getTerm () {return (term);}

    private boolean solidus = false;
    public boolean setSolidus (boolean value) {solidus = value; return true;}
    public boolean isSolidus (){return (solidus);}

    private IBIMdxFactor factor = null;
    public boolean setFactor (IBIMdxFactor value) {factor = value; return true;}
    public IBIMdxFactor getFactor (){return (factor);}
    /**
     * Get MDX Expression:<br>
     * getTerm().getExpression() + isSolidus()?" / ":" * "+getFactor().getExpression()
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        // solidus true gives t / f and false gives t * f. No parentheses are added, so term a * b
        // divided by c renders as a * b / c.
        return getTerm().getExpression()
            .append(isSolidus ()?" / ":" * ")
            .append(getFactor().getExpression());
    }
}
