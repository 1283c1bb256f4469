package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>The <b><tt>EXTRACT</tt></b> function over {@code set} and one or more {@code dimHier}.</p>
 */
public final class BIMdxSvxExtract implements IBIMdxExpression, IBIMdxSetValueExpression, IBIMdxSvxExtract {
    /**
     * Creates a new BIMdxSvxExtract.
     */
    public BIMdxSvxExtract() {
        this.setSet(null);
        this.setDimHier(new ArrayList());
    }

    /**
     * Sets all parameters in the order of the function's arguments.
     */
    public void setParameters(IBIMdxSet set, List dimHier) {
        this.setSet(set);
        this.setDimHier(dimHier);
    }

    private IBIMdxSet set = null;

    /**
     * {@inheritDoc}
     */
    public boolean setSet(IBIMdxSet value) {
        this.set = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public IBIMdxSet getSet() {
        return set;
    }

    private List dimHier = null;

    /**
     * {@inheritDoc}
     */
    public boolean setDimHier(List entries) {
        this.dimHier = entries;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public List getDimHier() {
        return dimHier;
    }

    /**
     * {@inheritDoc}
     */
    public boolean addDimHier(IBIMdxDimHier entry) {
        return this.dimHier.add(entry);
    }

    /**
     * {@inheritDoc}
     */
    public boolean removeDimHier(IBIMdxDimHier entry) {
        return this.dimHier.remove(entry);
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer("EXTRACT(");
        expr.append(this.getSet().getExpression());
        for (Iterator i = this.getDimHier().iterator(); i.hasNext(); ) {
            expr.append(", ");
            expr.append(((IBIMdxExpression) i.next()).getExpression());
        }
        expr.append(")");
        return expr;
    }
}
