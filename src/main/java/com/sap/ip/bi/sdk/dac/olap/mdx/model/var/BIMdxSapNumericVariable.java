/*
 * Models one numeric SAP variable restriction and renders it as MDX text. The text is the variable
 * name, then an INCLUDING or EXCLUDING keyword, then either a range of two value expressions or
 * one value with an optional comparison prefix. State is filled through setParameters, the setters
 * or the add and remove methods, and getExpression reads it without changing anything. Every
 * setter and mutator returns true.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.List;

public final class BIMdxSapNumericVariable
         implements IBIMdxExpression,
                    IBIMdxSapSingleVariableSpecification,
                    IBIMdxSapNumericVariable {

    /**
    Constructor to initialize all instance variables of this class with default
    values.
    */
    public BIMdxSapNumericVariable() {
        setVariableName(null);
        setIncluding(false);
        setCompOp(null);
    }

    /**
     * Sets name, flag, operator and value list through the individual setters. The list reference
     * is kept as passed, so later changes by the caller show up here.
     */
    public void setParameters(
        String variableName,
        boolean including,
        IBIMdxCompOp compOp,
        List valueExpression
    ) {
        setVariableName(variableName);
        setIncluding(including);
        setCompOp(compOp);
        setValueExpression(valueExpression);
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
     * Begins empty, so addValueExpression can be used straight after construction.
     * setValueExpression swaps in the caller's list itself.
     */
    private List valueExpression = new ArrayList();

    public boolean setValueExpression(
        List entries
    ) {
        valueExpression = entries;
        return (true);
    }

    public List getValueExpression( ) {
        return (valueExpression);
    }

    public boolean addValueExpression(
        IBIMdxValueExpression entries
    ) {
        valueExpression.add(entries);
        return (true);
    }

    public boolean removeValueExpression(
        IBIMdxValueExpression entries
    ) {
        valueExpression.remove(entries);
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
        // With no operator the range form is used. It needs at least two values, because get(1)
        // throws IndexOutOfBoundsException otherwise. Example: name N, including false and values
        // rendering 10 and 20 produce N EXCLUDING 10:20.
        if (getCompOp() == null) {
            expr.append(
                ((IBIMdxValueExpression)getValueExpression().
                     get(0)).getExpression()
            );
            expr.append(":");
            expr.append(
                ((IBIMdxValueExpression)getValueExpression().
                     get(1)).getExpression()
            );
        }
        else {
            // Equals, or an operator that none of these checks recognises, adds no prefix. Each
            // prefix carries its own trailing space. Only the first value is written. Example: LE,
            // including true and a value rendering 5 give N INCLUDING LE 5.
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
                ((IBIMdxValueExpression)getValueExpression().
                     get(0)).getExpression()
            );
        }
        return expr;
    }
}
