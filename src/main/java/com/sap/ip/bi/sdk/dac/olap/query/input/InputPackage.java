package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.RefPackage;

/**
 * The package com.sap.ip.bi.sdk.dac.olap.query.input of the query model: the class proxies of its types.
 */
public interface InputPackage extends RefPackage
{
    IBIInputReferenceClass getIBIInputReference();

    IBILiteralReferenceClass getIBILiteralReference();

    IBIAttributeReferenceClass getIBIAttributeReference();

    IBIMemberReferenceClass getIBIMemberReference();

    IBITupleReferenceClass getIBITupleReference();

    IBINumericValueFunctionClass getIBINumericValueFunction();

    IBIAggregateClass getIBIAggregate();

    IBIAverageClass getIBIAverage();

    IBICountClass getIBICount();

    IBIMaximumClass getIBIMaximum();

    IBIMinimumClass getIBIMinimum();

    IBIMedianClass getIBIMedian();

    IBIRankClass getIBIRank();

    IBIStandardDeviationClass getIBIStandardDeviation();

    IBISumClass getIBISum();

    IBIVarianceClass getIBIVariance();

    IBIOperationClass getIBIOperation();

    IBIAdditionClass getIBIAddition();

    IBISubtractionClass getIBISubtraction();

    IBIMultiplicationClass getIBIMultiplication();

    IBIDivisionClass getIBIDivision();

    IBISignInversionClass getIBISignInversion();

    IBIConcatenationClass getIBIConcatenation();
}
