package com.sap.engine.lib.schema.components.impl0;

/**
 * Fundamental facets of the string-like built-in types: every lexical form is a value, the value
 * being the text itself; the values are not ordered.
 */
public final class FundamentalFacetsStringImpl extends FundamentalFacetsBaseImpl {
}
