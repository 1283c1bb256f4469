package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxTuple
 * ::= MdxMember / MdxSetOfTuples 
 * </em>
 */
public interface IBIMdxTuple extends IBIMdxExpression {
}
