/*
 * Root type of all where-tree nodes; redeclares Object's equals and toString.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

public interface IBIWhereTreeNode {
	boolean equals(Object other);
	String toString();	
}
