package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.RefPackage;

/**
 * The package com.sap.ip.bi.sdk.dac.olap.query.member of the query model: the class proxies of its types.
 */
public interface MemberPackage extends RefPackage
{
    IBIAnyDataValueClass getIBIAnyDataValue();

    IBIMemberClass getIBIMember();

    IBICurrentMemberClass getIBICurrentMember();

    IBICalculatedMemberClass getIBICalculatedMember();

    IBIMemberExpressionClass getIBIMemberExpression();

    IBIParentClass getIBIParent();

    IBIFirstChildClass getIBIFirstChild();

    IBILastChildClass getIBILastChild();

    IBIPreviousMemberClass getIBIPreviousMember();

    IBINextMemberClass getIBINextMember();

    IBIFirstSiblingClass getIBIFirstSibling();

    IBILastSiblingClass getIBILastSibling();

    IBIAncestorClass getIBIAncestor();

    IBICousinClass getIBICousin();

    IBILeadClass getIBILead();

    IBILagClass getIBILag();

    IBIClosingPeriodClass getIBIClosingPeriod();

    IBIOpeningPeriodClass getIBIOpeningPeriod();

    IBIParallelPeriodClass getIBIParallelPeriod();
}
