/*
 * Models one member-valued SAP variable restriction and renders it as MDX text. The text is the
 * variable name, then an INCLUDING or EXCLUDING keyword, then either a range of two members or one
 * member with an optional comparison prefix. Callers set the state through setParameters, the
 * setters or the add and remove methods before calling getExpression, which only reads that state.
 * Every setter and mutator here returns true.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMemberById;

import java.util.ArrayList;
import java.util.List;

public final class BIMdxSapMemberVariable
         implements IBIMdxExpression,
                    IBIMdxSapSingleVariableSpecification,
                    IBIMdxSapMemberVariable {

    /**
    Constructor to initialize all instance variables of this class with default
    values.
    */
    public BIMdxSapMemberVariable() {
        setVariableName(null);
        setIncluding(false);
        setCompOp(null);
    }

    /**
     * Applies the four values through the setters. The list is stored as given rather than copied,
     * so the caller and this object then share the same list.
     */
    public void setParameters(
        String variableName,
        boolean including,
        IBIMdxCompOp compOp,
        List memberById
    ) {
        setVariableName(variableName);
        setIncluding(including);
        setCompOp(compOp);
        setMemberById(memberById);
    }

    private String variableName = null;

    public boolean setVariableName(
        String value
    ) {
        variableName = value;
        return (true);
    }

    public String getVariableName( ) {
        return (variableName);
    }

    private boolean including = false;

    public boolean setIncluding(
        boolean value
    ) {
        including = value;
        return (true);
    }

    public boolean isIncluding( ) {
        return (including);
    }

    private IBIMdxCompOp compOp = null;

    public boolean setCompOp(
        IBIMdxCompOp value
    ) {
        compOp = value;
        return (true);
    }

    public IBIMdxCompOp getCompOp( ) {
        return (compOp);
    }

    /**
     * Starts as an empty list, so addMemberById works without a prior setMemberById call.
     * setMemberById replaces this reference outright.
     */
    private List memberById = new ArrayList();

    public boolean setMemberById(
        List entries
    ) {
        memberById = entries;
        return (true);
    }

    public List getMemberById( ) {
        return (memberById);
    }

    public boolean addMemberById(
        IBIMdxMemberById entries
    ) {
        memberById.add(entries);
        return (true);
    }

    public boolean removeMemberById(
        IBIMdxMemberById entries
    ) {
        memberById.remove(entries);
        return (true);
    }
/**
    Produces an OLE DB for OLAP statement part for this MDXModel element.

    @return the mdx statement for this MDXModel element.
*/
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer();
        expr.append(getVariableName());
        expr.append(isIncluding() ? " INCLUDING " : " EXCLUDING ");
        // A null operator selects the range form, which reads entries 0 and 1. With fewer than two
        // members, List.get throws IndexOutOfBoundsException. Example: name V, including true and
        // members rendering [A] and [B] give V INCLUDING [A]:[B].
        if (getCompOp() == null) {
            expr.append(
                ((IBIMdxMemberById)getMemberById().get(0)).getExpression()
            );
            expr.append(":");
            expr.append(
                ((IBIMdxMemberById)getMemberById().get(1)).getExpression()
            );
        }
        else {
            // An equals operator writes no prefix, and so does an operator that matches none of
            // the tests below. Only entry 0 is rendered, so any further entries are ignored.
            // Example: GT, including false and a member rendering [A] give V EXCLUDING GT [A].
            if (! getCompOp().isEquals()) {
                if (getCompOp().isGreaterThanOperator()) {
                    expr.append("GT ");
                }
                else if (getCompOp().isGreaterThanOrEqualsOperator()) {
                    expr.append("GE ");
                }
                else if (getCompOp().isLessThanOperator()) {
                    expr.append("LT ");
                }
                else if (getCompOp().isLessThanOrEqualsOperator()) {
                    expr.append("LE ");
                }
                else if (getCompOp().isNotEquals()) {
                    expr.append("NE ");
                }
            }
            expr.append(
                ((IBIMdxMemberById)getMemberById().get(0)).getExpression()
            );
        }
        return expr;
    }
}
