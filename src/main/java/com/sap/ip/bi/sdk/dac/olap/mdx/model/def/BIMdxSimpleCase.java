/*
 * Renders a simple CASE expression: a case operand, then an ordered list of simple WHEN clauses,
 * an optional ELSE clause and END. The operand is set first, and the clauses are supplied as a
 * list or one by one. getExpression walks the list in order and puts a single space between all
 * the pieces.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	MDX Generator <BR>
 *
 * <b>Definition:</b> <BR><CODE>
 * 	BNF Definition for the base simple case, <br>
 * 	used for conditional valueExpressions ONLY<br>
 * <br>
 *   	&lt;&nbsp;caseExpression&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>		&lt;simpleCase&gt; | &lt;searchedCase&gt;
 * <br>
 *   &lt;&nbsp;simpleCase&nbsp;&gt;&nbsp;::= <BR>
 *  <BR>		CASE &lt;caseOperand&gt; &lt;simpleWhenClause&gt;
 *  <BR>		{&lt;simpleWhenClause&gt;}... [&lt;elseClause&gt;] END|* empty elseClause is NULL value *|
 * </CODE>
 */
public final class BIMdxSimpleCase
    implements IBIMdxExpression,
                IBIMdxCaseExpression,
                IBIMdxSimpleCase {

    public BIMdxSimpleCase () {
        this.setCaseOperand (null);
        // Only the operand and the else clause are reset here; the clause list keeps its field
        // initializer, a new empty ArrayList.
        this.setElseClause (null);}
    public void setParameters (IBIMdxCaseOperand caseOperand, List simpleWhenClause, IBIMdxElseClause elseClause){
        this.setCaseOperand (caseOperand);
        this.setSimpleWhenClause (simpleWhenClause);
        this.setElseClause (elseClause);}

    private IBIMdxCaseOperand caseOperand = null;
    public boolean setCaseOperand (IBIMdxCaseOperand value){caseOperand = value; return true;}
    public IBIMdxCaseOperand getCaseOperand (){return (caseOperand);}

    /**
     * Like the other setters, setSimpleWhenClause keeps the caller's list object, and add and
     * remove then change that list.
     */
    private List simpleWhenClause = new ArrayList();
    public boolean setSimpleWhenClause (List entries) {simpleWhenClause = entries; return true;}
    public List getSimpleWhenClause () {return simpleWhenClause;}
    public boolean addSimpleWhenClause (IBIMdxSimpleWhenClause entries) {simpleWhenClause.add(entries); return true;}
    public boolean removeSimpleWhenClause (IBIMdxSimpleWhenClause entries) {simpleWhenClause.remove(entries); return true;}

    private IBIMdxElseClause elseClause = null;
    public boolean setElseClause (IBIMdxElseClause value) {elseClause = value; return true;}
    public IBIMdxElseClause getElseClause () {return (elseClause);}
    /**
     * Get MDX Expression
     * @return StringBuffer holding expression
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer();
        expr.append(getCaseOperand().getExpression());
        // The buffer holds only the operand at this point, so inserting at 0 places CASE before
        // it: operand m gives CASE m.
        expr.insert(0, "CASE ");

        Iterator iterator = getSimpleWhenClause().iterator();
        // Unlike the searched case, no clause is required here. An empty list gives CASE m END,
        // and clauses w1 and w2 give CASE m w1 w2 END.
        while (iterator.hasNext()){
            expr.append(" ").append(((IBIMdxSimpleWhenClause)iterator.next()).getExpression());
        }

        if (getElseClause() != null) {
            expr.append(" ").append(getElseClause().getExpression());
        }

        expr.append(" END");

        return expr;
    }


}
