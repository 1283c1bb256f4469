/*
 * Groups the nodes of a GraphI into strongly connected clusters in dependency order with a
 * Tarjan-style depth-first search, writing the results back into the graph instead of returning
 * them. Each node's traversing order doubles as its visit state: TR_INITIAL means unvisited, a
 * positive counter means it is on the current search path, and TR_ERASE marks a finished node.
 * Clusters are numbered as they complete, so a cluster gets a lower number than any cluster that
 * references it. Graphs larger than the threshold first peel off nodes whose references are all
 * finished, which limits recursion depth.
 */
package com.sap.engine.services.orpersistence.foreignkey;

import com.sap.engine.services.orpersistence.util.FastStack;

public class TopologicalSort<T> {
		private static final int MAX_SIZE_FOR_RECURSIVE_SORT = 512;

		protected static final int TR_INITIAL = 0;
		/**
		 * Because TR_ERASE is Integer.MAX_VALUE, a finished node can never lower minReachable in
		 * traverse, so edges into clusters that are already complete are ignored.
		 */
		protected static final int TR_ERASE = Integer.MAX_VALUE;
			
		private FastStack<T> stack;
		private GraphI<T> graph;

		private int traversingCounter;
		private int clusterCounter;
		private int threshold;
		
		private TopologicalSort(GraphI<T> graph) {
			this.stack = new  FastStack<T>();
			this.traversingCounter = 0;
			this.clusterCounter = 0;
			this.graph = graph;
			
			this.threshold = MAX_SIZE_FOR_RECURSIVE_SORT;
		}
		
		public static <T> void sort(GraphI<T> graph) {
			TopologicalSort<T> topologicalSort = new TopologicalSort<T>(graph);
			topologicalSort.doSort();
		}

		public static <T> void sort(GraphI<T> graph, int threshold) {
			TopologicalSort<T> topologicalSort = new TopologicalSort<T>(graph);
			topologicalSort.threshold = threshold;
			topologicalSort.doSort();
		}
				
		private void doSort() {
			int size = 0;
			for (T node : graph) {
				graph.setTraversingOrder(node, TR_INITIAL);
				size++;
			}
			if (size > this.threshold) {
				doSortWithMinimumRecursion(size);
			} else {
				doSortWithMaximumRuntimeEfficiency();
			}					
		}
		
		private void doSortWithMaximumRuntimeEfficiency() {
			for (T node : graph) {
				if (graph.getTraversingOrder(node) == TR_INITIAL) {
					traverse(node);
				}
			}			
		}

		private void doSortWithMinimumRecursion(int size) {
			boolean countDecreased;
			int count = size;
			do {
				countDecreased = false;
				for (T node : graph) {
					if (graph.getTraversingOrder(node) == TR_INITIAL) {
						boolean noReferences = true;
						for (T ref : graph.getReferences(node)) {
							if (ref != node) {
								if (graph.getTraversingOrder(ref) == TR_INITIAL) {
									noReferences = false;
									break;
								}
							}
						}
						if (noReferences) {
							count--;
							countDecreased = true;
							traverse(node);
						}
					}
				}
			} while (countDecreased);
			doSortWithMaximumRuntimeEfficiency();
		}
		
		
		private int traverse(T node) {
			int minReachable;
			minReachable = ++traversingCounter;
			graph.setTraversingOrder(node, traversingCounter);
			stack.push(node);
			for (T ref : graph.getReferences(node)) {
				if (ref == node) { // self-loop
					graph.setSelfLoop(node, true);
					continue;
				}
				int m;
				if (graph.getTraversingOrder(ref) == TR_INITIAL) {
					m = traverse(ref);
				} else {
					m = graph.getTraversingOrder(ref);
				}
				if (m < minReachable) {
					minReachable = m;
				}
			}
			
			// minReachable equals the node's own number only when no reference reached a node
			// still on the stack, so this node roots a cluster; popping down to it collects
			// exactly that cluster.
			if (minReachable == graph.getTraversingOrder(node)) {
				T stackNode;
				do {
					stackNode = stack.pop();
					graph.setClusterCounter(stackNode, clusterCounter);
					graph.setTraversingOrder(stackNode, TR_ERASE);
				} while (stackNode != node);
				
				clusterCounter++;
			}
			return minReachable;
		}
	}
