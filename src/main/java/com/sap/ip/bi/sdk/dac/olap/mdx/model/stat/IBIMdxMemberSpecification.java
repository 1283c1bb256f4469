package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

/**
 * A calculated member of a WITH clause: its name, value expression, solve order and member properties; the list holds IBIMdxMemberPropertyDefinition entries.
 */
public interface IBIMdxMemberSpecification extends IBIMdxExpression, IBIMdxSingleFormulaSpecification {
    public boolean setMemberName(IBIMdxMemberName value);

    public IBIMdxMemberName getMemberName();

    public boolean setValueExpression(IBIMdxValueExpression value);

    public IBIMdxValueExpression getValueExpression();

    public boolean setSolveOrderSpecification(IBIMdxSolveOrderSpecification value);

    public IBIMdxSolveOrderSpecification getSolveOrderSpecification();

    public boolean setMemberPropertyDefinition(List entries);

    public List getMemberPropertyDefinition();

    public boolean addMemberPropertyDefinition(IBIMdxMemberPropertyDefinition entries);

    public boolean removeMemberPropertyDefinition(IBIMdxMemberPropertyDefinition entries);
}
