/*
 * Contract for a drop statement whose targets are a list of IBIMdxSetName entries, such as
 * BIMdxSetName, editable as a whole or per entry.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

public interface IBIMdxDropSetStatement extends IBIMdxExpression, IBIMdxDropFormulaStatement {
    public boolean setSetName(List entries);

    public List getSetName();

    public boolean addSetName(IBIMdxSetName entry);

    public boolean removeSetName(IBIMdxSetName entry);
}
