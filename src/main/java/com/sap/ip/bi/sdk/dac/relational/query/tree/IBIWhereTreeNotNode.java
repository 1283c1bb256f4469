/*
 * Unary node type for NOT; adds nothing to the unary contract.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

public interface IBIWhereTreeNotNode extends IBIWhereTreeUnaryNode {
}
