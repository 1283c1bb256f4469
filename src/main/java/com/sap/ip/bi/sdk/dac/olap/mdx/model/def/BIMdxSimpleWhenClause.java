/*
 * Renders one WHEN operand THEN result clause of a simple CASE. BIMdxSimpleCase casts each of its
 * list entries to this type.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 *  	MDX Generator <BR>
 *
 *
 *	 <b>Definition:</b> <BR>
 * 	 &lt;&nbsp;simpleWhenClause&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>	WHEN &lt;whenOperand&gt; THEN &lt;result&gt;
 *
 */
public final class BIMdxSimpleWhenClause
    implements  IBIMdxExpression, IBIMdxSimpleWhenClause {

    public BIMdxSimpleWhenClause (){
        this.setWhenOperand (null);
        // Both parts start as null and must be set before getExpression runs.
        this.setResult (null);}
    public void setParameters (IBIMdxWhenOperand whenOperand, IBIMdxResult result){
        this.setWhenOperand (whenOperand);
        this.setResult (result);}

    private IBIMdxWhenOperand whenOperand = null;
    public boolean setWhenOperand (IBIMdxWhenOperand value) {whenOperand = value; return true;}
    public IBIMdxWhenOperand getWhenOperand () {return (whenOperand);}

    private IBIMdxResult result = null;
    public boolean setResult (IBIMdxResult value){result = value; return true;}
    public IBIMdxResult getResult (){return (result);}
    /**
     * Get the MDX: "WHEN "+whenOperand Expression+" THEN "+result Expression
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        // WHEN is inserted before the operand's own buffer, and THEN plus the result are appended
        // to it, so operand w and result r give WHEN w THEN r.
        return getWhenOperand().getExpression()
            .insert(0, "WHEN ")
            .append(" THEN ")
            .append(getResult().getExpression());
    }
}
