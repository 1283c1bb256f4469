package com.sap.ip.bi.sdk.dac.olap.query.msx;

import javax.jmi.reflect.RefPackage;

/**
 * The package com.sap.ip.bi.sdk.dac.olap.query.msx of the query model: the class proxies of its types.
 */
public interface MsxPackage extends RefPackage
{
    IBIMemberSetExpressionClass getIBIMemberSetExpression();

    IBICompositeMemberSetExpressionClass getIBICompositeMemberSetExpression();

    IBIMemberSelectionClass getIBIMemberSelection();

    IBIMemberListClass getIBIMemberList();

    IBIDimensionMembersClass getIBIDimensionMembers();

    IBIHierarchyMembersClass getIBIHierarchyMembers();

    IBILevelMembersClass getIBILevelMembers();

    IBIChildrenClass getIBIChildren();

    IBIRangeClass getIBIRange();

    IBIDescendantsLevelClass getIBIDescendantsLevel();

    IBITimeSeriesClass getIBITimeSeries();

    IBILastPeriodsClass getIBILastPeriods();

    IBIPeriodsToDateClass getIBIPeriodsToDate();

    IBIDrillClass getIBIDrill();

    IBILevelDrillClass getIBILevelDrill();

    IBIMemberDrillClass getIBIMemberDrill();

    IBISortClass getIBISort();

    IBIFilterClass getIBIFilter();

    IBIConditionBasedFilterClass getIBIConditionBasedFilter();

    IBIRankingFilterClass getIBIRankingFilter();
}
