package com.sap.ip.bi.sdk.dac.olap.query;

/**
 *
 * An {@link IBIAllFactory} aggregates all individual Factories for all packages.
 * Use this if the specific object type is not known at designtime.<br>
 *
 *
 */
public interface IBIAllFactory extends IBIMetadataFactory, IBIMainFactory, IBIVarFactory, IBITupleSetFactory, IBIMemberSetFactory, IBIMemberFactory, IBIInputFactory {

}
