package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.RefPackage;

/**
 * The package com.sap.ip.bi.sdk.dac.olap.query.main of the query model: the class proxies of its types.
 */
public interface MainPackage extends RefPackage
{
    IBIIdentifiableClass getIBIIdentifiable();

    IBIQueryClass getIBIQuery();

    IBIAxisClass getIBIAxis();

    IBIAxisDimensionClass getIBIAxisDimension();

    IBISetExpressionClass getIBISetExpression();

    IBISetClass getIBISet();

    IBITupleSetClass getIBITupleSet();

    IBIMemberSetClass getIBIMemberSet();
}
