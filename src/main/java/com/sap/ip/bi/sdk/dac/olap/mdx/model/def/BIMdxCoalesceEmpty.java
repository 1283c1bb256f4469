/*
 * Builds the MDX text of a COALESCEEMPTY call from a list of value expressions. Callers either
 * hand over a whole list with setParameters or setValueExpression, or change it one item at a time
 * with addValueExpression and removeValueExpression. getExpression then renders the list in its
 * current order.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  	MDX Generator <BR>
 *
 *	 <b>Definition:</b> <BR>
 *   <CODE>
 * 	 &lt;&nbsp;coalesceEmpty&nbsp;&gt;&nbsp;::= <BR>
 *  <br>	COALESCEEMPTY (&lt;valueExpression&gt; {, &lt;valueExpression&gt;} ... )<BR>
 *   <br>
 *
 *  </CODE>
 */
public final class BIMdxCoalesceEmpty
    implements IBIMdxExpression,
                IBIMdxCaseExpression,
                IBIMdxCoalesceEmpty {

    public void setParameters (List valueExpression) {

        this.setValueExpression (valueExpression);}

    /**
     * A list passed to setValueExpression is stored as is, so later add and remove calls change
     * that same list object.
     */
    private List valueExpression = new ArrayList();
    public boolean setValueExpression (List entries) {valueExpression = entries; return true;}
    public List getValueExpression () {return (valueExpression);}
    public boolean addValueExpression (IBIMdxValueExpression entries) {
        valueExpression.add(entries); return true;}
    public boolean removeValueExpression (IBIMdxValueExpression entries) {
        valueExpression.remove(entries); return true;}
   /**
     * Get Expression COALESCEEMPTY(list of IBIMdxValueExpression expressions seperated by comma)
     * @return StringBuffer Expression
     */
    public StringBuffer getExpression() {

        Iterator iterator = getValueExpression().iterator();
        StringBuffer expr = new StringBuffer();

        expr.append("COALESCEEMPTY (");
        boolean atLeastOnce = false;
        // A separator goes before every item except the first: expressions a and b give
        // COALESCEEMPTY (a, b), and an empty list gives COALESCEEMPTY ().
        while (iterator.hasNext()){
			if (atLeastOnce){
				// Each entry is cast to IBIMdxValueExpression, so any other object in the list
				// makes this throw ClassCastException.
				expr.append(", ").append(((IBIMdxValueExpression)iterator.next()).getExpression());
			}else{
            	expr.append(((IBIMdxValueExpression)iterator.next()).getExpression());
                atLeastOnce = true;
            }
        }

        expr.append(")");
        return expr;
    }
}
