/*
 * Picks the scope keyword for a formula definition: the single boolean flag renders as GLOBAL when
 * true and as SESSION when false.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxScope implements IBIMdxExpression, IBIMdxScope {

    // ---------------------------------------------------------------
    // --- class "BIMdxScope"
    // ---------------------------------------------------------------
    public BIMdxScope() {
        // A new scope therefore renders as SESSION until setGlobal(true) or setParameters(true) is
        // called.
        setGlobal(false);
    }

    public void setParameters(boolean global) {
        setGlobal(global);
    }

    // ---------------------------------------------------------------
    // --- association "global (BIMdxScope)"
    // ---------------------------------------------------------------
    private boolean global = false;

    public boolean setGlobal(boolean value) {
        global = value;
        return true;
    }

    public boolean isGlobal() {
        return global;
    }

    public StringBuffer getExpression() {
        return isGlobal() ? new StringBuffer("GLOBAL") : new StringBuffer("SESSION");
    }
}
