package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxDimensionByName
 * ::= { &lt;SpaceBefore&gt;DimensionByName }
 * </em>
 * <br>
 * Example: <em> DimensionByCalendarDay</em>
 */
public interface IBIMdxDimensionById extends IBIMdxExpression, IBIMdxIdentifier, IBIMdxDimension {
}
