package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxLevelByName
 * ::= { &lt;SpaceBefore&gt;LevelByName }
 * </em>
 * <br>
 * Example: <em>Level</em>
 */
public interface IBIMdxLevelById extends IBIMdxExpression, IBIMdxIdentifier, IBIMdxLevel {
}
