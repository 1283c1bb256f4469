package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Hierarchy;

/**
 * A variable whose values are members of a hierarchy.
 */
public interface IBISapMemberVariable extends IBISapVariable
{
    Hierarchy getHierarchy() throws JmiException;

    void setHierarchy(Hierarchy newValue) throws JmiException;

    IBIMember getDefaultLow() throws JmiException;

    void setDefaultLow(IBIMember newValue) throws JmiException;

    IBIMember getDefaultHigh() throws JmiException;

    void setDefaultHigh(IBIMember newValue) throws JmiException;
}
