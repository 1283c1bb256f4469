package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxHierarchyByName
 * ::= { &lt;SpaceBefore&gt;HierarchyByName }
 * </em>
 * <br>
 * Example: <em>Hierarchy</em>
 */
public interface IBIMdxHierarchyById extends IBIMdxExpression, IBIMdxIdentifier, IBIMdxHierarchy {
}
