package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.lib.refgraph.Edge;
import com.sap.engine.lib.refgraph.NodeRemoveException;
import com.sap.engine.lib.refgraph.impl.Graph;
import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.ValidationException;
import com.sap.engine.services.dc.cm.deploy.impl.lock.impl.util.ParallelistDBIVisitor;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduVisitor;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

class OnErrorStopParallelTraverser implements DeploymentParallelTraverser {

	private final Location location = DCLog.getLocation(getClass());
	private static final Set<DeploymentStatus> DEFAULT_ACCEPTED_STATUSES = new HashSet<DeploymentStatus>(
			5);

	static {
		DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.DELIVERED);
		DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.WARNING);
		DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.OFFLINE_WARNING);
		DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.OFFLINE_SUCCESS);
		DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.SUCCESS);
	}

	private final Set<DeploymentStatus> acceptedDeploymentStatuses;

	private Graph<SduId> graphSduIds;
	private final Map<SduId, DeploymentBatchItem> sduId2BatchItemForDeploy;

	private final DeploymentData deploymentData;

	private final NodeAdder nodeAdder;
	private final NodeRemover nodeRemover;

    private final Collection<DeploymentBatchItem> processedComponents;

	private List<DeploymentBatchItem> itemsToDeployOnCurrentIteration;

    private final DeployPhaseGetter deployPhaseGetter = DeployPhaseGetter.createInstance();

	private DeploymentException deploymentException = null;

    private Boolean hasRunnungDeploymentOfNotParallel = Boolean.FALSE;

    private final CountDownLatch doneSignal;


	public OnErrorStopParallelTraverser(Enumeration<DeploymentBatchItem> deploymentItemsEnum, DeploymentData deploymentData)
		throws DeploymentException {
		this(deploymentItemsEnum, deploymentData, DEFAULT_ACCEPTED_STATUSES);
	}

	//This constructor supports custom "accepted" statuses


	public OnErrorStopParallelTraverser(Enumeration<DeploymentBatchItem> deploymentItemsEnum, DeploymentData deploymentData,
			Set<DeploymentStatus> acceptedDeploymentStatuses) throws DeploymentException {
		this.deploymentData = deploymentData;
		graphSduIds = new Graph<SduId>();
		sduId2BatchItemForDeploy = new HashMap<SduId, DeploymentBatchItem>();
		nodeAdder = new NodeAdder(graphSduIds, sduId2BatchItemForDeploy);
		nodeRemover = new NodeRemover(graphSduIds);
        processedComponents = new HashSet<DeploymentBatchItem>();

		if (acceptedDeploymentStatuses == null || acceptedDeploymentStatuses.isEmpty()) {
			this.acceptedDeploymentStatuses = DEFAULT_ACCEPTED_STATUSES;
		} else {
			// The caller's set is copied, so later changes to it do not alter which statuses count
			// as accepted.
			this.acceptedDeploymentStatuses = new HashSet<DeploymentStatus>();
			this.acceptedDeploymentStatuses.addAll(acceptedDeploymentStatuses);
		}

		// The graph holds all already deployed components too, so that their
		// dependencies are taken into account when ordering the batch items.
		initGraph(RepositoryContainer.getDeploymentsContainer().getAllDeployments());

        /** Here we have to add the order given by the caller of the constructor */
        DeploymentBatchItem batchItem = deploymentItemsEnum.nextElement();
        DeployPhase currentDeployPhase = deployPhaseGetter.getPhase(batchItem);
        {
			Sdu sdu = batchItem.getSdu();
			sduId2BatchItemForDeploy.put(sdu.getId(), batchItem);
			sdu.accept(nodeAdder);
		}
        // Each item is added to the map before the visitor runs, so the graph and the map stay
        // keyed by the same SduId.
        while (deploymentItemsEnum.hasMoreElements()) {
            batchItem = deploymentItemsEnum.nextElement();
            DeployPhase nextDeployPhase = deployPhaseGetter.getPhase(batchItem);

            if (DeployPhase.OFFLINE.equals(currentDeployPhase) &&
                (DeployPhase.ONLINE.equals(nextDeployPhase) || DeployPhase.POST_ONLINE.equals(nextDeployPhase))) {
                /** Offline items are not mixed with the online ones that follow them. */
                break;
            }

			Sdu sdu = batchItem.getSdu();
			sduId2BatchItemForDeploy.put(sdu.getId(), batchItem);
			sdu.accept(nodeAdder);
		}

        // The latch counts only the items taken into this traverser, so items left after an
        // offline-to-online break are not waited for by await().
        doneSignal = new CountDownLatch(sduId2BatchItemForDeploy.size());

		evaluateItemsToDeployOnCurrentIteration();
	}

	/**
	 * All nodes are added before any edges are built, because NodeAdder links only to nodes
	 * already in the graph. Adding and linking in one pass would drop edges to components that
	 * come later in the array.
	 */
	private void initGraph(final Sdu[] allDeployments) {
		if (allDeployments == null) {
			return;
		}
		for (Sdu sdu : allDeployments) {
			graphSduIds.add(sdu.getId());
		}
		for (Sdu sdu : allDeployments) {
			sdu.accept(nodeAdder);
		}

	}
	public synchronized DeploymentBatchItem nextElement() throws DeploymentException {

		/*
		 * Items are handed out to several deploying threads. When the next
		 * item has to wait for running deployments, the caller waits until
		 * notifyPerformed signals a finished deployment.
		 */
        DeploymentBatchItem batchItemToDeploy = null;
		try {
			// A null graph means an error was reported; the loop then ends and null is returned,
			// which stops the callers. An empty graph also returns null.
			while (graphSduIds != null && graphSduIds.size() > 0) {

				Iterator<DeploymentBatchItem> batchItemsToDeployIterartor = itemsToDeployOnCurrentIteration.iterator();
		        while (batchItemsToDeployIterartor.hasNext()){
					batchItemToDeploy = batchItemsToDeployIterartor.next();
					if (!processedComponents.contains(batchItemToDeploy) && batchItemToDeploy!= null) {
						Boolean canBeExecutedInParallel = canBeExecutedInParallel(batchItemToDeploy);// check if it is possible in parallel to execute the deployment
                       if (!hasToWaitForPreviousToFinish(canBeExecutedInParallel)) {
                            // The flag stays true only while a non-parallel item runs.
                            // notifyPerformed clears it.
                            hasRunnungDeploymentOfNotParallel = ! canBeExecutedInParallel;   //   IF IT IS  canBeExecutedInParallel = TRUE => hasRunnungDeploymentOfNotParallel = FALSE ;
                            batchItemsToDeployIterartor.remove();
                            processedComponents.add(batchItemToDeploy);
                            return batchItemToDeploy;
                       }
                         else {
                          // The scan stops at the first item that must wait, so later items in the
                          // list cannot overtake it. The thread then waits for a notifyPerformed
                          // call.
                          break;
                       }

					}
				}
				// wait() releases the monitor, so notifyPerformed can run while this thread is
				// blocked.
				wait();
			}
		} catch (InterruptedException ie) {
			throw new DeploymentException("Unexpected interruption problem ", ie);
		}

		return null;
	}

    public void await() throws InterruptedException {
        doneSignal.await();
    }

    /**
     * A parallel item waits only while a non-parallel one runs. A non-parallel item waits until
     * every handed-out item is reported, that is, until count plus handed-out equals total. For
     * example, with 5 items, 2 handed out and 1 reported, the count is 4 and 4 + 2 = 6, which is
     * not 5, so it waits. Once both are reported, 3 + 2 = 5 and it may start.
     */
    private Boolean hasToWaitForPreviousToFinish(Boolean isSuitableForParallel) {
     
       if(isSuitableForParallel) {
            return hasRunnungDeploymentOfNotParallel;
       }
       return  sduId2BatchItemForDeploy.size()!= (doneSignal.getCount() + processedComponents.size());

    }

    private Boolean canBeExecutedInParallel(DeploymentBatchItem dbItem) throws ValidationException {
       // The result of the check is cached in the item's properties.
       if(!isConfugiredToDeployInParallel) {
           return Boolean.FALSE;
       }
       // The result is cached under this key in the item's properties, so the visitor runs at most
       // once per item.
       Boolean isSuitableForParallel = (Boolean) dbItem.getProperties().get("canBeExecutedInParallel");

       if(isSuitableForParallel == null) {
            ParallelistDBIVisitor parallelistDBIVisitor = getParallelistDBIVisitor();
            dbItem.accept(parallelistDBIVisitor);

            dbItem.getProperties().put("canBeExecutedInParallel", parallelistDBIVisitor.isSuitable4Parallel());

            return parallelistDBIVisitor.isSuitable4Parallel();
       }
        return isSuitableForParallel != null && isSuitableForParallel;

    }

    private ParallelistDBIVisitor getParallelistDBIVisitor() throws ValidationException {
       SoftwareTypeService softwareTypeService = (SoftwareTypeService) ServerFactory.getInstance().createServer()
               .getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());
       return new ParallelistDBIVisitor(softwareTypeService);
    }

    /**
     * A null item counts as a success.
     */
    private boolean isCorrect(DeploymentBatchItem deplBatchItem) {
        return (deplBatchItem == null)
				|| acceptedDeploymentStatuses.contains(deplBatchItem.getDeploymentStatus());
	}

    private void setSkipped(DeploymentBatchItem deplBatchItem,
			DeploymentBatchItem errorBatchItem) {
		deplBatchItem.setDeploymentStatus(DeploymentStatus.SKIPPED);
		deplBatchItem.addDescription("Item is skipped because of failed "
				+ "deployment of item '" + errorBatchItem.getBatchItemId()
				+ "' and because the applied error strategy is "
				+ ErrorStrategy.ON_ERROR_STOP);
	}

    private void setDeplItemsSkipped(DeploymentBatchItem errorItem) {
		Collection<DeploymentBatchItem> dplBatchItems = sduId2BatchItemForDeploy
				.values();
        // values() is a view of the map, so removeAll also drops the processed items from
        // sduId2BatchItemForDeploy. Only never-handed-out items remain to be skipped.
        dplBatchItems.removeAll(processedComponents);

		for (DeploymentBatchItem deplBatchItem : dplBatchItems) {
			if (!DeploymentStatus.SKIPPED.equals(deplBatchItem
					.getDeploymentStatus())) {
				setSkipped(deplBatchItem, errorItem);
                // Each skipped item counts down the latch, so await() still returns after a
                // failure.
                doneSignal.countDown();
			}
		}
	}

	public synchronized void notifyPerformed(DeploymentBatchItem deploymentBatchItem, DeploymentException de) {
        try {
            if (isCorrect(deploymentBatchItem)) {
                notiftySuccess(deploymentBatchItem);
            // Removing the finished node may free new items, so the list is recomputed only after
            // the success has been applied to the graph.
            evaluateItemsToDeployOnCurrentIteration();
            } else {
              notiftyError(deploymentBatchItem, de);
            }
        } finally {
         // The finally block runs on both success and error paths. It frees the non-parallel slot,
         // counts the reported item and wakes every waiting nextElement.
         hasRunnungDeploymentOfNotParallel = Boolean.FALSE;
         
         doneSignal.countDown();
         notifyAll();
        }
	}

	public synchronized void getDeploymentException()
			throws DeploymentException {
		if (deploymentException != null) {
			throw deploymentException;
		}
	}

	private void notiftyError(DeploymentBatchItem deploymentBatchItem,
			DeploymentException deploymentException) {
		// Setting the graph to null makes every waiting and later nextElement call return null
		// once notifyAll wakes it.
		graphSduIds = null;
		setDeplItemsSkipped(deploymentBatchItem);
		this.deploymentException = deploymentException;

	}

	private void notiftySuccess(DeploymentBatchItem deploymentBatchItem) {
        try{
            Sdu processedSdu = deploymentBatchItem.getSdu();
            // Graph failures are logged rather than thrown, so notifyPerformed still reaches its
            // finally block.
            processedSdu.accept(nodeRemover);
        }
        catch (RuntimeException re) {
            DCLog.logErrorThrowable(location, null,
					"Unexpected Major Error during operation with the graph: startSuccess of component [" +
							  deploymentBatchItem + "]", re);
        }
    }

	private void evaluateItemsToDeployOnCurrentIteration() {

		if (graphSduIds == null) {
			return;
		}

		// A non-empty list is kept until every item in it has been handed out.
		if (itemsToDeployOnCurrentIteration != null
				&& !itemsToDeployOnCurrentIteration.isEmpty()) {
			return;
		}
		List<DeploymentBatchItem> result = new ArrayList<DeploymentBatchItem>();
    	// Nodes without a batch item are already deployed components. They are removed together
    	// with their incoming edges, and the search repeats until a batch item appears or the
    	// graph is empty.
    	while (result.isEmpty() && graphSduIds.size() > 0) {
			List<SduId> sduIdsWithNoReferencesTo = graphSduIds
					.getNodesWithNoReferencesTo();
            for (SduId sduIdWithNoReferencesTo : sduIdsWithNoReferencesTo) {
				DeploymentBatchItem dbItem = sduId2BatchItemForDeploy
						.get(sduIdWithNoReferencesTo);
				if (dbItem == null) {
					Collection<Edge<SduId>> referencesFromOthersTo = graphSduIds
							.getReferencesFromOthersTo(sduIdWithNoReferencesTo);
					for (Edge<SduId> edges : referencesFromOthersTo) {
						if (edges != null) {
							graphSduIds.remove(edges);
						}
					}
					try {
						graphSduIds.remove(sduIdWithNoReferencesTo);
					} catch (NodeRemoveException nre) {
						throw new RuntimeException("Problem while removing node ", nre);
					}
				} else {
                  // This return leaves the current list unchanged, even if other nodes in this
                  // round were batch items.
                  if (processedComponents.contains(dbItem)) { // An already processed component is not handed out a second time.
                      return;
                  }
					result.add(dbItem);
				}
			}
		}
		itemsToDeployOnCurrentIteration = result;
	}


    private static final class NodeRemover implements SduVisitor {
		private final Graph<SduId> graph;

		public NodeRemover(final Graph<SduId> graph) {
			this.graph = graph;
		}

		public void visit(final Sda sda) {
			removeNode(sda);
		}

		public void visit(final Sca sca) {
			removeNode(sca);
		}

		/**
		 * Incoming edges are removed before the node itself. A failing node removal is rethrown as
		 * an unchecked exception.
		 */
		private void removeNode(final Sdu sdu) {
			Collection<Edge<SduId>> referencesFromOthersTo = graph
					.getReferencesFromOthersTo(sdu.getId());
			for (Edge<SduId> edges : referencesFromOthersTo) {
				if (edges != null) {
					graph.remove(edges);
				}
			}
			try {
				graph.remove(sdu.getId());
			} catch (NodeRemoveException nre) {
				throw new RuntimeException("Problem while removing node ", nre);
			}
		}

	}

	private static final class NodeAdder implements SduVisitor {

		private final Graph<SduId> graph;
		private final Map<SduId, DeploymentBatchItem> sduId2BatchItem;

		public NodeAdder(final Graph<SduId> graph, final Map<SduId, DeploymentBatchItem> sduId2BatchItem) {
			this.graph = graph;
			this.sduId2BatchItem = sduId2BatchItem;
		}

		public void visit(final Sda sda) {

			// Rebuilding the outgoing edges lets a batch item replace the edges of an already
			// deployed version with the same id.
			if (graph.containsNode(sda.getId())) {
				// The node is already known; its outgoing edges are dropped
				// and rebuilt from the current dependencies below.
				Collection<Edge<SduId>> referencesToOthersFrom = graph
						.getReferencesToOthersFrom(sda.getId());
				for (Edge<SduId> edges : referencesToOthersFrom) {
					if (edges != null) {
						graph.remove(edges);
					}
				}
			} else {
				graph.add(sda.getId());
			}
			Set dependencies = sda.getDependencies();
			for (Iterator iterator = dependencies.iterator(); iterator
					.hasNext();) {
				Dependency dependency = (Dependency) iterator.next();
				// A dependency is matched by name and vendor only.
				SdaId referenceSdaId = RepositoryComponentsFactory.getInstance()
						.createSdaId(dependency.getName(),
								dependency.getVendor());
				if (graph.containsNode(referenceSdaId)) { // only dependencies present in the graph are linked
					graph.add(new Edge<SduId>(sda.getId(), referenceSdaId, Edge.Type.HARD, null));
				}
			}
		}

		public void visit(final Sca sca) {

			// An SCA gets an edge to each of its contained SDAs that is present in the graph,
			// which ties its order to its contents.
			if (!graph.containsNode(sca.getId())) {
				graph.add(sca.getId());
			}

			Set<SdaId> sdaIdsOfItemsInSca = sca.getSdaIds();
			for (Iterator<SdaId> it = sdaIdsOfItemsInSca.iterator(); it
					.hasNext();) {
				SdaId sdaIdsOfItemInSca = it.next();
				if (graph.containsNode(sdaIdsOfItemInSca)) {
					graph.add(new Edge<SduId>(sca.getId(), sdaIdsOfItemInSca, Edge.Type.HARD, null));
				}
			}

		}
	}
}
