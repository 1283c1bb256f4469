package com.sap.engine.tools.refsviewer.utils;

import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;

/**
 * Strongly connected components of the reference graph of the resolved components (Tarjan's
 * algorithm). A node's edges are adjList[i], its referents, found by their node id; a null row has
 * no edges. Components that reach each other share one class loader area.
 */
public class SCCAlgorithm {

	private ComponentWrapper[] nodes;
	private ComponentWrapper[][] adjList;

	private int[] index;
	private int[] lowLink;
	private boolean[] onStack;
	private int[] stack;
	private int stackSize;
	private int counter;
	private int[] component;
	private int componentCount;

	public SCCAlgorithm(ComponentWrapper[] nodes, ComponentWrapper[][] adjList) {
		this.nodes = nodes;
		this.adjList = adjList;
	}

	/**
	 * @return for each node the number of its strongly connected component (0, 1, ...)
	 */
	public int[] strongComponents() {
		int n = nodes.length;
		index = new int[n];
		lowLink = new int[n];
		onStack = new boolean[n];
		stack = new int[n];
		component = new int[n];
		stackSize = 0;
		counter = 0;
		componentCount = 0;
		for (int i = 0; i < n; i++) {
			index[i] = -1;
		}
		for (int i = 0; i < n; i++) {
			if (index[i] == -1) {
				visit(i);
			}
		}
		return component;
	}

	private void visit(int v) {
		index[v] = counter;
		lowLink[v] = counter;
		counter++;
		stack[stackSize++] = v;
		onStack[v] = true;
		if (adjList[v] != null) {
			for (int i = 0; i < adjList[v].length; i++) {
				int w = adjList[v][i].getNodeId();
				if (index[w] == -1) {
					visit(w);
					lowLink[v] = Math.min(lowLink[v], lowLink[w]);
				} else if (onStack[w]) {
					lowLink[v] = Math.min(lowLink[v], index[w]);
				}
			}
		}
		if (lowLink[v] == index[v]) {
			int w;
			do {
				w = stack[--stackSize];
				onStack[w] = false;
				component[w] = componentCount;
			} while (w != v);
			componentCount++;
		}
	}
}
