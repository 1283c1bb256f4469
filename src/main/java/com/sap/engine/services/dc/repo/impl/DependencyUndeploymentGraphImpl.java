/*
 * Builds a reference graph over the items to undeploy, keyed by SduId, with an edge from each item
 * to every dependency that is itself being undeployed. A map from id to item turns graph node and
 * edge queries back into undeploy items. Callers ask for root and dependent items, test for or
 * list cycles, and remove items as they are handled, and remove updates graph and map together.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.lib.refgraph.CyclicReferencesException;
import com.sap.engine.lib.refgraph.Edge;
import com.sap.engine.lib.refgraph.NodeRemoveException;
import com.sap.engine.lib.refgraph.impl.FastReferenceCycleCheckerHandler;
import com.sap.engine.lib.refgraph.impl.Graph;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.DependencyCycle;
import com.sap.engine.services.dc.repo.DependencyUndeploymentGraph;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.SduId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Dependency graph of the items to undeploy. Cycle detection in containsCycles
// traverses the graph forward from each node instead of running a full cycle
// check on the complete graph.
class DependencyUndeploymentGraphImpl implements DependencyUndeploymentGraph {

	private final Graph<SduId> graph = new Graph<SduId>();
	/**
	 * Holds exactly the ids added as nodes, so it serves as the membership test for edges and as
	 * the node list for containsCycles.
	 */
	private final Map<SduId, GenericUndeployItem> sduId2UndeployItemsMap;

	DependencyUndeploymentGraphImpl(Collection<UndeployItem> undeployItems) {
		// Two passes are needed: all nodes and map entries must exist before edges are added,
		// otherwise a dependency on an item later in the collection would fail the containsKey
		// check and be dropped. A repeated id replaces the earlier item in the map.
		sduId2UndeployItemsMap = new HashMap<SduId, GenericUndeployItem>(
				undeployItems.size());

		// add all nodes in the graph
		for (UndeployItem undeployItem : undeployItems) {
			graph.add(undeployItem.getSda().getId());
			sduId2UndeployItemsMap.put(undeployItem.getSda().getId(), undeployItem);
		}

		// add all edges of the graph
		for (UndeployItem undeployItem : undeployItems) {
			Set dependencies = undeployItem.getSda().getDependencies();

			for (Iterator it = dependencies.iterator(); it.hasNext();) {
				Dependency dependency = (Dependency) it.next();
				SdaId referenceSdaId = RepositoryComponentsFactory.getInstance()
						.createSdaId(dependency.getName(), dependency.getVendor());

				// Dependencies on components outside this undeployment are ignored, so edges link
				// only items in the set, running from the depending item to the one it references.
				if (sduId2UndeployItemsMap.containsKey(referenceSdaId)) {
					graph.add(new Edge(undeployItem.getSda().getId(),
									   referenceSdaId,
									   Edge.Type.HARD, null));
				}
			}
		}
	}

	public boolean isEmpty() {
		return sduId2UndeployItemsMap.isEmpty();
	}
	
	public Collection<GenericUndeployItem> getItems() {
		return sduId2UndeployItemsMap.values();
	}

	public Collection<GenericUndeployItem> getIndependentItems() {
		Set<GenericUndeployItem> result = new HashSet<GenericUndeployItem>();

		for (Iterator<SduId> iter = graph.getNodesWithNoReferencesTo().iterator(); iter
				.hasNext();) {
			result.add(sduId2UndeployItemsMap.get(iter.next()));
		}

		return result;
	}

	public Collection<GenericUndeployItem> getSourceItems() {
		Set<GenericUndeployItem> result = new HashSet<GenericUndeployItem>();

		for (Iterator<SduId> iter = graph.getNodesWithNoReferencesFrom()
				.iterator(); iter.hasNext();) {
			result.add(sduId2UndeployItemsMap.get(iter.next()));
		}

		return result;
	}

	public Collection<GenericUndeployItem> getItemsDependentOnThis(Sda item) {
		Set<GenericUndeployItem> result = new HashSet<GenericUndeployItem>();

		// Every edge pointing at item starts at an item that depends on it, so getFirst yields the
		// dependents.
		for (Iterator<Edge<SduId>> iter = graph.getReferencesFromOthersTo(
				item.getId()).iterator(); iter.hasNext();) {
			result.add(sduId2UndeployItemsMap.get(
					iter.next().getFirst()));
		}

		return result;
	}

	/**
	 * A cycle found during forward traversal surfaces as CyclicReferencesException, while a self
	 * reference is recorded by the checker's selfCycle callback; either outcome gives true.
	 */
	public boolean containsCycles() {
		try {
			FastCycleChecker fastChecker = new FastCycleChecker();

			for (Iterator<SduId> nodes = sduId2UndeployItemsMap.keySet()
					.iterator(); nodes.hasNext();) {
				SduId node = nodes.next();
				graph.traverseForward(node, fastChecker);
			}

			if (fastChecker.hasSelfCycle()) {
				return true;
			} else {
				return false;
			}

		} catch (CyclicReferencesException e) {
			return true;
		}
	}

	public DependencyCycle[] getCycles() {
		try {
			// A full cycleCheck is used here because its exception carries the cycle edge lists
			// converted below; with no cycle an empty array is returned.
			graph.cycleCheck();
		} catch (CyclicReferencesException ex) {
			return createDependencyCycle(ex.getCycles());
		}

		return new DependencyCycle[0];
	}

	private DependencyCycle[] createDependencyCycle(List<Edge[]> cycles) {
		ArrayList<GenericUndeployItem> items = new ArrayList<GenericUndeployItem>();
		RepositoryComponentsFactory componentFactory = RepositoryComponentsFactory
				.getInstance();
		Collection<DependencyCycle> dependencyCycles = new ArrayList<DependencyCycle>();

		for (Edge[] cycle : cycles) {
			// The list is reused for each cycle, so it is cleared here and cloned when handed to
			// the factory; passing it directly would let later cycles overwrite earlier ones.
			items.clear();

			for (int i = 0; i < cycle.length; i++) {
				// The source node of each edge stands for that step of the cycle; ids with no map
				// entry are skipped.
				SduId sduId = (SduId) cycle[i].getFirst();
				GenericUndeployItem item = sduId2UndeployItemsMap.get(sduId);

				if (item != null) {
					items.add(item);
				}
			}

			dependencyCycles.add(componentFactory
					.createDependencyCycle((Collection) items.clone()));
		}

		return dependencyCycles.toArray(new DependencyCycle[0]);
	}

	public void remove(UndeployItem undeployItem) {
		remove(undeployItem.getSda().getId());
	}

	private void remove(SduId sduId) {
		try {
			// Outgoing edges go before the node itself; if the graph throws NodeRemoveException it
			// is rethrown unchecked and the map entry stays, so the item still counts for isEmpty
			// and getItems.
			removeToEdges(sduId);
			graph.remove(sduId);
			sduId2UndeployItemsMap.remove(sduId);
		} catch (NodeRemoveException e) {
			throw new RuntimeException(e);
		}
	}

	private void removeToEdges(SduId sduId) {
		for (Iterator<Edge<SduId>> edges = graph.getReferencesToOthersFrom(sduId)
				.iterator(); edges.hasNext();) {
			graph.remove(edges.next());
		}
	}

	private static final class FastCycleChecker extends
			FastReferenceCycleCheckerHandler<SduId> {

		/**
		 * Set by selfCycle and never reset, which is why containsCycles creates a new checker on
		 * each call.
		 */
		private boolean hasSelfCycle = false;

		public void selfCycle(SduId node, Edge<SduId> formEdge,
				boolean isLastCybling) {
			hasSelfCycle = true;
		}

		public boolean hasSelfCycle() {
			return hasSelfCycle;
		}
	}

}
