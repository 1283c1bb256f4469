package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxUniqueCubeName
 * ::=   ('['IDNumExtended']'|('"'IDNumExtended'"'))
 *     	 { '.'('['IDNumExtended']') | ('"'IDNumExtended'"') } 
 *       .
 * </em>
 * <br>
 * Example: <em>[UniqueCubeName]</em>
 */
public interface IBIMdxCubeName extends IBIMdxExpression, IBIMdxIdentifier {
}
