/*
 * Predicate node type whose only added member returns a string identifier.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

public interface IBIWhereTreePredicateNode extends IBIWhereTreeNode {
	public String getUniqueId();
	};
