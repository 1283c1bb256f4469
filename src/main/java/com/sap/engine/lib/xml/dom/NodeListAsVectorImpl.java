/*
 * Keeps DOM nodes in an internal Vector and serves them through the NodeList interface, with add,
 * clear and addAll for building the list.
 */
package com.sap.engine.lib.xml.dom;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NodeListAsVectorImpl
								implements NodeList, Serializable {
	private Vector v = new Vector();
	
	public NodeListAsVectorImpl() {
	}
	
	public NodeListAsVectorImpl(Vector v) {
		if (v != null) {
			int nv = v.size();
			for (int i=0; i<nv; i++) {
				Object o = v.get(i);
				// Entries that are not Nodes are skipped, so getLength can be smaller than the
				// given vector's size.
				if (o instanceof Node)
					this.v.add(o);
			}
		}
	}
	
	public int getLength() {
		return v.size();
	}
	
	public Node item(int i) {
		return (Node) v.get(i);
	}
	
	public void add(Node node) {
		if (node != null)
			v.add(node);
	}
	
	public void clear() {
		v.clear();
	}
	
	public void addAll(NodeList list) {
		int nList = list.getLength();
		for (int i=0; i<nList; i++)
			v.add(list.item(i));
	}
}
