package com.sap.engine.lib.schema.components.impl0;

/**
 * Fundamental facets of anySimpleType, which constrains nothing: any text is its own value, and
 * values are neither ordered nor numeric.
 */
public final class FundamentalFacetsEmptyImpl extends FundamentalFacetsBaseImpl {
}
