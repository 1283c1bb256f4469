package com.sap.ip.bi.sdk.dac.olap.query.types;

import javax.jmi.reflect.RefPackage;

/**
 * The package com.sap.ip.bi.sdk.dac.olap.query.types of the query model: creates the values of its enumeration types.
 */
public interface TypesPackage extends RefPackage
{
    IBIJoinType createIBIJoinType(String value);

    IBIRankType createIBIRankType(String value);

    IBIDrillDirectionType createIBIDrillDirectionType(String value);

    IBISortDirectionType createIBISortDirectionType(String value);

    IBILevelType createIBILevelType(String value);

    IBIRelationalOperatorType createIBIRelationalOperatorType(String value);

    IBISapRangeSignType createIBISapRangeSignType(String value);

    IBISapVariableSelectionType createIBISapVariableSelectionType(String value);
}
