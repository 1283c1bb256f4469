/*
 * Marker for AND nodes; adds nothing to the binary node contract.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

public interface IBIWhereTreeAndNode extends IBIWhereTreeBinaryNode {}
