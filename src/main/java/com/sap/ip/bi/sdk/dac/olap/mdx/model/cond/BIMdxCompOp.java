/*
 * MDX comparison operator stored as six independent flags and rendered as one symbol. The flags
 * are not kept mutually exclusive. getExpression picks the first set flag in a fixed order, and
 * when none of the first five is set it renders ">=".
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxCompOp implements IBIMdxExpression, IBIMdxCompOp {
    /**
     * With all flags false the operator renders ">=", not an empty string.
     */
    public BIMdxCompOp() 
    {
        setEquals(false);
        setNotEquals(false);
        setLessThanOperator(false);
        setGreaterThanOperator(false);
        setLessThanOrEqualsOperator(false);
        setGreaterThanOrEqualsOperator(false);
    }

    /**
     * Several flags may be passed as true; only the highest-priority one affects the rendered
     * symbol.
     */
    public void setParameters(boolean equals, boolean notEquals, boolean lessThanOperator, boolean greaterThanOperator, boolean lessThanOrEqualsOperator, boolean greaterThanOrEqualsOperator)
    {
        setEquals(equals);
        setNotEquals(notEquals);
        setLessThanOperator(lessThanOperator);
        setGreaterThanOperator(greaterThanOperator);
        setLessThanOrEqualsOperator(lessThanOrEqualsOperator);
        setGreaterThanOrEqualsOperator(greaterThanOrEqualsOperator);
    }

    public boolean setEquals(boolean equals)
    {
        this.equals = equals;
        return true;
    }

    private boolean equals = false;

    public boolean isEquals()
    {
        return equals;
    }

    public boolean setNotEquals(boolean notEquals)
    {
        this.notEquals = notEquals;
        return true;
    }

    private boolean notEquals = false;

    public boolean isNotEquals()
    {
        return notEquals;
    }

    public boolean setLessThanOperator(boolean lessThanOperator)
    {
        this.lessThanOperator = lessThanOperator;
        return true;
    }

    private boolean lessThanOperator = false;

    public boolean isLessThanOperator()
    {
        return lessThanOperator;
    }

    public boolean setGreaterThanOperator(boolean greaterThanOperator)
    {
        this.greaterThanOperator = greaterThanOperator;
        return true;
    }

    private boolean greaterThanOperator = false;

    public boolean isGreaterThanOperator()
    {
        return greaterThanOperator;
    }

    public boolean setLessThanOrEqualsOperator(boolean lessThanOrEqualsOperator)
    {
        this.lessThanOrEqualsOperator = lessThanOrEqualsOperator;
        return true;
    }

    private boolean lessThanOrEqualsOperator = false;

    public boolean isLessThanOrEqualsOperator()
    {
        return lessThanOrEqualsOperator;
    }

    public boolean setGreaterThanOrEqualsOperator(boolean greaterThanOrEqualsOperator)
    {
        this.greaterThanOrEqualsOperator = greaterThanOrEqualsOperator;
        return true;
    }

    private boolean greaterThanOrEqualsOperator = false;

    public boolean isGreaterThanOrEqualsOperator()
    {
        return greaterThanOrEqualsOperator;
    }


    // Falls back to ">=" when no other operator flag is set
    public StringBuffer getExpression() {
        // The checks run in the order =, <>, <, >, <=. For example, equals and lessThanOperator
        // both true yield "=". The ">=" result comes from the final else branch, so it does not
        // depend on greaterThanOrEqualsOperator. Each call returns a new buffer, so callers may
        // append to it freely.
        if (isEquals())
            return new StringBuffer("=");
        else if (isNotEquals())
            return new StringBuffer("<>");
        else if (isLessThanOperator())
            return new StringBuffer("<");
        else if (isGreaterThanOperator())
            return new StringBuffer(">");
        else if (isLessThanOrEqualsOperator())
            return new StringBuffer("<=");
        else
            return new StringBuffer(">=");
    }
}
