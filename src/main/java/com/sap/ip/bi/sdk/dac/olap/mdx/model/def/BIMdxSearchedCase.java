/*
 * Renders a searched CASE expression: an ordered list of WHEN clauses, an optional ELSE clause and
 * a closing END. Clauses come in through setParameters, setSearchedWhenClause or
 * addSearchedWhenClause, and getExpression joins their rendered text with single spaces.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class BIMdxSearchedCase is a special implementation
 * of the IBIMdxCaseExpression interface<br>
 * <b>Definition:</b> <BR><CODE>
 	 * 	  &lt;&nbsp;searchedCase&nbsp;&gt;&nbsp;::=&nbsp;<BR>
 * 	
 *  <BR>	CASE &lt;searchedWhenClause&gt; {&lt;searchedWhenClause&gt;}...
 *  <BR>		[&lt;elseClause&gt;]
 *  <BR>		END
 *	</CODE><BR>
 */

public final class BIMdxSearchedCase
    implements IBIMdxExpression,
                IBIMdxCaseExpression,
                IBIMdxSearchedCase {

    public BIMdxSearchedCase () {
        this.setElseClause (null);}
    public void setParameters (List searchedWhenClause, IBIMdxElseClause elseClause){

        this.setSearchedWhenClause (searchedWhenClause);
        this.setElseClause (elseClause);}

    /**
     * A list passed to setSearchedWhenClause is stored as is, so add and remove then change the
     * caller's list.
     */
    private List searchedWhenClause = new ArrayList();
    public boolean setSearchedWhenClause (List entries) {searchedWhenClause = entries; return true;}
    public List getSearchedWhenClause () {return (searchedWhenClause);}
    public boolean addSearchedWhenClause (IBIMdxSearchedWhenClause entries) {searchedWhenClause.add(entries); return true;}
    public boolean removeSearchedWhenClause (IBIMdxSearchedWhenClause entries) {searchedWhenClause.remove(entries); return true;}

    private IBIMdxElseClause elseClause = null;
    public boolean setElseClause (IBIMdxElseClause value) {elseClause = value; return true;}
    public IBIMdxElseClause getElseClause () {return (elseClause);}
    /**
     * Get Expression
     * @return StringBuffer Expression
     *
     */
    public StringBuffer getExpression() {
        Iterator iterator = getSearchedWhenClause().iterator();

        StringBuffer expr = null;
        boolean atLeastOnce = false;
        // The first clause's buffer becomes the result and gets CASE in front of it. Later clauses
        // follow after a space, so clauses w1 and w2 give CASE w1 w2 before ELSE and END are
        // added.
        while (iterator.hasNext()){
			if (atLeastOnce){
				expr.append(" ").append(((IBIMdxSearchedWhenClause)iterator.next()).getExpression());

            }else{
                expr = ((IBIMdxSearchedWhenClause)iterator.next()).getExpression();
                expr.insert(0, "CASE ");
                atLeastOnce = true;
            }
        }

        // A null else clause simply leaves ELSE out. With no when clauses at all, expr is still
        // null here, and the next append throws NullPointerException.
        if (getElseClause() != null) {
            expr.append(" ").append(getElseClause().getExpression());
        }

        expr.append(" END");

        return expr;
    }
}
