package com.sap.ip.bi.sdk.dac.olap.query.var;

import javax.jmi.reflect.RefPackage;

/**
 * The package com.sap.ip.bi.sdk.dac.olap.query.var of the query model: the class proxies of its types.
 */
public interface VarPackage extends RefPackage
{
    IBISapVariableClass getIBISapVariable();

    IBISapMemberVariableClass getIBISapMemberVariable();

    IBISapHierarchyVariableClass getIBISapHierarchyVariable();

    IBISapNumericVariableClass getIBISapNumericVariable();

    IBISapVariableValueClass getIBISapVariableValue();

    IBISapVariableValueRangeClass getIBISapVariableValueRange();

    IBISapHierarchyValueClass getIBISapHierarchyValue();

    IBISapMemberValueRangeClass getIBISapMemberValueRange();

    IBISapNumericValueRangeClass getIBISapNumericValueRange();
}
