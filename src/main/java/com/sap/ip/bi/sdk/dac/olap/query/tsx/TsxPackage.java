package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import javax.jmi.reflect.RefPackage;

/**
 * The package com.sap.ip.bi.sdk.dac.olap.query.tsx of the query model: the class proxies of its types.
 */
public interface TsxPackage extends RefPackage
{
    IBITupleSetExpressionClass getIBITupleSetExpression();

    IBICompositeTupleSetExpressionClass getIBICompositeTupleSetExpression();

    IBITupleSelectionClass getIBITupleSelection();

    IBITupleListClass getIBITupleList();

    IBITupleClass getIBITuple();

    IBITupleDrillClass getIBITupleDrill();
}
