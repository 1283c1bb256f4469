/*
 * Mutable MDX boolean factor: a NOT flag over one boolean primary. getExpression renders the
 * primary and prefixes "NOT " when the flag is set. The setters always return true, and
 * setParameters assigns both fields in one call.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxBooleanFactor implements IBIMdxExpression, IBIMdxBooleanFactor {
    public BIMdxBooleanFactor() 
    {
        setNot(false);
        setBooleanPrimary(null);
    }

    public void setParameters(boolean not, IBIMdxBooleanPrimary booleanPrimary)
    {
        setNot(not);
        setBooleanPrimary(booleanPrimary);
    }

    public boolean setNot(boolean not)
    {
        this.not = not;
        return true;
    }

    private boolean not = false;

    public boolean isNot()
    {
        return not;
    }

    public boolean setBooleanPrimary(IBIMdxBooleanPrimary booleanPrimary)
    {
        this.booleanPrimary = booleanPrimary;
        return true;
    }

    private IBIMdxBooleanPrimary booleanPrimary = null;

    public IBIMdxBooleanPrimary getBooleanPrimary()
    {
        return booleanPrimary;
    }


    /**
     * The primary must be set first, because the default constructor leaves it null and this call
     * dereferences it. A primary rendering "X > 1" with not=true gives "NOT X > 1", with no
     * parentheses added.
     */
    public StringBuffer getExpression() {
        return getBooleanPrimary().getExpression().insert(0, (isNot() ? "NOT " : ""));
    }
}
