/*
 * Contract for a drop statement whose targets are a list of IBIMdxMemberName entries, replaceable
 * as a whole or added and removed one at a time.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

public interface IBIMdxDropMemberStatement extends IBIMdxExpression, IBIMdxDropFormulaStatement {
    public boolean setMemberName(List entries);

    public List getMemberName();

    public boolean addMemberName(IBIMdxMemberName entry);

    public boolean removeMemberName(IBIMdxMemberName entry);
}
