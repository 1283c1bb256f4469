/*
 * Contract for a numeric SAP variable: name, inclusion flag, comparison operator and a list of
 * value expressions, with setters and mutators that return a boolean.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

public interface IBIMdxSapNumericVariable
       extends IBIMdxExpression,
               IBIMdxSapSingleVariableSpecification {

    public boolean setVariableName(
        String value
    );

    public String getVariableName( );

    public boolean setIncluding(
        boolean value
    );

    public boolean isIncluding( );

    public boolean setCompOp(
        IBIMdxCompOp value
    );

    public IBIMdxCompOp getCompOp( );

    /**
     * Swaps in a complete list of values. addValueExpression and removeValueExpression edit the
     * current list one entry at a time.
     */
    public boolean setValueExpression(
        List entries
    );

    public List getValueExpression( );

    public boolean addValueExpression(
        IBIMdxValueExpression entries
    );

    public boolean removeValueExpression(
        IBIMdxValueExpression entries
    );
}
