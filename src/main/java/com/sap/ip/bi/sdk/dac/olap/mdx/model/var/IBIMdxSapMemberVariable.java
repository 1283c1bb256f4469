/*
 * Contract for a member-valued SAP variable: name, inclusion flag, comparison operator and a list
 * of members, each with a setter or mutator that returns a boolean.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMemberById;

import java.util.List;

public interface IBIMdxSapMemberVariable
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
     * Replaces the whole member list. The add and remove methods below change the current list one
     * entry at a time.
     */
    public boolean setMemberById(
        List entries
    );

    public List getMemberById( );

    public boolean addMemberById(
        IBIMdxMemberById entries
    );

    public boolean removeMemberById(
        IBIMdxMemberById entries
    );
}
