package com.sap.engine.services.orpersistence.sqlmapper.common.data;

import com.sap.engine.services.orpersistence.sqlmapper.common.assemble.WhereNodeElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the where clause under construction for one SQL statement. Type 0 holds one simple
 * element; type 1 holds elements related by OR, type 2 elements related by AND, each keeping its
 * own table references and join conditions.
 */
public class WhereNode {
	private int type;
	private WhereNodeElement simple;
	private List<WhereNodeElement> composed;

	public WhereNode(int type, WhereNodeElement element) {
		this.type = type;
		if (type == 0) {
			simple = element;
		} else {
			composed = new ArrayList<WhereNodeElement>();
			composed.add(element);
		}
	}

	public int getType() {
		return type;
	}

	public WhereNodeElement getSimple() {
		return simple;
	}

	/** Makes this node a simple one holding the given element. */
	public void setSimple(WhereNodeElement element) {
		type = 0;
		simple = element;
		composed = null;
	}

	public List<WhereNodeElement> getComposed() {
		return composed;
	}

	public void add(WhereNodeElement element) {
		composed.add(element);
	}

	public void addFirst(WhereNodeElement element) {
		composed.add(0, element);
	}

	public void remove(int index) {
		composed.remove(index);
	}

	public String toString() {
		return type == 0 ? "simple " + simple : (type == 1 ? "or " : "and ") + composed;
	}
}
