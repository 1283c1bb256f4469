/*
 * Hands out post-deployment batch items to parallel workers in dependency-graph order, and stops
 * handing them out after the first failure. The constructor builds one graph of SduIds from the
 * repository's deployments plus the accepted batch items. In that graph each SDA has an edge to
 * the SDAs it depends on, and each SCA has an edge to its SDAs. Workers call nextElement, which
 * blocks in wait() until an item may start, and report results through notifyPerformed, which
 * prunes the graph on success or marks the rest SKIPPED on failure and then wakes waiters. A
 * CountDownLatch sized to the item count lets await block until items are reported or skipped,
 * after which getDeploymentException rethrows a stored failure.
 */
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
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.OnlineOfflineSoftwareType;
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

class PostDplOnErrorStopParallelTraverser implements DeploymentParallelTraverser {

    private final Location location = DCLog.getLocation(getClass());

    private final DeploymentDataStorageManager storageManager;
    private final DeploymentData deploymentData;

    /**
     * Statuses that isCorrect treats as success; a reported item with any other status starts the
     * stop-on-error path.
     */
    private final Set<DeploymentStatus> acceptedDeploymentStatuses;
    private static final Set<DeploymentStatus> DEFAULT_ACCEPTED_STATUSES = new HashSet<DeploymentStatus>(5);

    static {
        DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.DELIVERED);
        DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.WARNING);
        DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.OFFLINE_WARNING);
        DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.OFFLINE_SUCCESS);
        DEFAULT_ACCEPTED_STATUSES.add(DeploymentStatus.SUCCESS);
    }

    /**
     * Shared with nodeAdder and nodeRemover. It is set to null on the first failure, which makes
     * nextElement return null and evaluateItemsToDeployOnCurrentIteration do nothing.
     */
    private Graph<SduId> graphSduIdOfItemsToBeDeployed;
    /**
     * Keys are SduIds of accepted batch items only; graph nodes without an entry here are
     * repository deployments, which are pruned without being handed out.
     */
    private final Map<SduId, DeploymentBatchItem> sduId2BatchItem;

    private final NodeAdder nodeAdder;
    private final NodeRemover nodeRemover;

    /**
     * Items already handed out by nextElement, finished or not; used to skip repeats and, together
     * with doneSignal, to tell whether anything is still running.
     */
    private final Collection<DeploymentBatchItem> processedComponents;
    /**
     * Current batch of items whose nodes no other node references; nextElement removes entries as
     * it hands them out, and a new batch is computed only once this list is empty.
     */
    private List<DeploymentBatchItem> itemsToDeployOnCurrentIteration;

    /**
     * Failure of a reported item or of persisting skipped items, kept for getDeploymentException.
     */
    private DeploymentException deploymentException = null;

    /**
     * True while an item that may not run in parallel is handed out and not yet reported; no other
     * item is handed out in the meantime.
     */
    private Boolean hasRunnungDeploymentOfNotParallel = Boolean.FALSE;



    public PostDplOnErrorStopParallelTraverser(Enumeration<DeploymentBatchItem> deploymentItemsEnum,
            DeploymentDataStorageManager storageManager, DeploymentData deploymentData, OnlineOfflineSoftwareType onOffSoftwareType) {
        this (deploymentItemsEnum, DEFAULT_ACCEPTED_STATUSES, storageManager, deploymentData, onOffSoftwareType);
    }

    public PostDplOnErrorStopParallelTraverser(Enumeration<DeploymentBatchItem> deploymentItemsEnum,
            Set<DeploymentStatus> acceptedStatuses, DeploymentDataStorageManager storageManager,
            DeploymentData deploymentData, OnlineOfflineSoftwareType onOffSoftwareType) {

        this.deploymentData = deploymentData;
        this.storageManager = storageManager;

        // Null or empty falls back to the default set; otherwise the caller's set is copied into a
        // new HashSet.
        if (acceptedStatuses == null || acceptedStatuses.isEmpty()) {
            this.acceptedDeploymentStatuses = DEFAULT_ACCEPTED_STATUSES;
        } else {
            this.acceptedDeploymentStatuses = new HashSet<DeploymentStatus>(acceptedStatuses.size());
            this.acceptedDeploymentStatuses.addAll(acceptedStatuses);
        }

        this.graphSduIdOfItemsToBeDeployed = new Graph<SduId>();

        this.sduId2BatchItem = new HashMap<SduId, DeploymentBatchItem>();

        this.nodeAdder = new NodeAdder(graphSduIdOfItemsToBeDeployed, sduId2BatchItem);
        this.nodeRemover = new NodeRemover(graphSduIdOfItemsToBeDeployed);

        this.processedComponents = new HashSet<DeploymentBatchItem>();

        // Repository deployments go in first so that dependency edges from batch items to already
        // deployed SDAs can be drawn.
        this.initGraph(RepositoryContainer.getDeploymentsContainer().getAllDeployments());

        DeploymentBatchItem batchItem;
        Sdu sdu;
        while (deploymentItemsEnum.hasMoreElements()) {
            batchItem = deploymentItemsEnum.nextElement();
            // Items rejected by PostEnumHelper.isNext for this software type stay out of the map
            // and the graph, so they are never handed out or counted.
            if (!PostEnumHelper.isNext(batchItem, onOffSoftwareType)) {
                continue;
            }

            sdu = batchItem.getSdu();
            // A duplicate SduId overwrites the earlier item, so it is counted only once in the
            // latch below.
            this.sduId2BatchItem.put(sdu.getId(), batchItem);
            sdu.accept(this.nodeAdder);
        }

        // One count per mapped item; the latch reaches zero when each item has been reported
        // through notifyPerformed or counted down as skipped after a failure.
        doneSignal = new CountDownLatch(sduId2BatchItem.size());

        // Fills the first batch so nextElement has work before any item is reported.
        evaluateItemsToDeployOnCurrentIteration();
    }



    /**
     * Rethrows the stored failure, if any, and otherwise returns normally; meant to be called
     * after await.
     */
    public synchronized void getDeploymentException() throws DeploymentException {
        if (deploymentException != null) {
            throw deploymentException;
        }
    }

    /**
     * All nodes are added before any Sdu is visited, because NodeAdder draws an edge only to a
     * node already present; a single pass would lose edges to deployments later in the array.
     */
    private void initGraph(Sdu[] allDeployments) {
        if (allDeployments == null) {
            return;
        }

        for(Sdu sdu : allDeployments) {
            this.graphSduIdOfItemsToBeDeployed.add(sdu.getId());
        }

        for(Sdu sdu : allDeployments) {
            sdu.accept(this.nodeAdder);
        }
    }

    /**
     * Returns the next item that may start, or null once the graph is empty (every item succeeded)
     * or null (a failure stopped processing). Each pass scans the current batch, and if nothing
     * can be handed out it waits on this monitor until notifyPerformed calls notifyAll.
     */
    public synchronized DeploymentBatchItem nextElement() throws DeploymentException {
        while (graphSduIdOfItemsToBeDeployed != null && graphSduIdOfItemsToBeDeployed.size() > 0) {
            try {
                DeploymentBatchItem batchItemToDeploy;
                Iterator<DeploymentBatchItem> batchItemsToDeployIterartor = itemsToDeployOnCurrentIteration.iterator();
                while (batchItemsToDeployIterartor.hasNext()) {
                    batchItemToDeploy = batchItemsToDeployIterartor.next();

                    if (processedComponents.contains(batchItemToDeploy)) {
                        continue;
                    }

                    if (batchItemToDeploy == null) {
                        continue;
                    }

                    final Boolean canBeExecutedInParallel = canBeExecutedInParallel(batchItemToDeploy);

                    if (hasToWaitForPreviousToFinish(canBeExecutedInParallel)) {
                        /*
                         * wait for the running deployments to finish so that
                         * the deployment order required by the "Stop on error"
                         * strategy is kept
                         */
                        break;
                    }

                    // No other item is handed out while this flag is true, so the next
                    // notifyPerformed call is the one for this item and resets the flag.
                    hasRunnungDeploymentOfNotParallel = !canBeExecutedInParallel;

                    batchItemsToDeployIterartor.remove();
                    this.processedComponents.add(batchItemToDeploy);

                    return batchItemToDeploy;
                }

                // Releases the monitor until a report arrives; the loop then re-checks the graph,
                // which a failure may have set to null.
                wait();
            } catch (InterruptedException ie) {
                throw new DeploymentException("Unexpected interruption problem ", ie);
            }
        }

        return null;
    }

    /**
     * Not synchronized, so waiting here does not hold the monitor that nextElement and
     * notifyPerformed need.
     */
    public void await() throws InterruptedException {
        doneSignal.await();
    }



    /**
     * A parallel item waits only while a non-parallel item runs. Example for the non-parallel
     * case: with 5 items, 2 handed out and 1 reported, the count is 4, and 4 + 2 = 6 is not 5, so
     * it waits. Once both items are reported, 3 + 2 = 5 and it may start.
     */
    private Boolean hasToWaitForPreviousToFinish(Boolean isSuitableForParallel) {
        if (isSuitableForParallel) {
            return hasRunnungDeploymentOfNotParallel;
        }

        // a non-parallel item waits until every handed-out item has been reported as performed
        return sduId2BatchItem.size() != doneSignal.getCount() + processedComponents.size();

    }

    /**
     * When isConfugiredToDeployInParallel is false, every item counts as non-parallel, so items go
     * one at a time. Otherwise the answer is computed once with ParallelistDBIVisitor and cached
     * in the item's properties under canBeExecutedInParallel, and later calls read the cache.
     */
    private Boolean canBeExecutedInParallel(DeploymentBatchItem dbItem) throws ValidationException {
        if (!isConfugiredToDeployInParallel) {
            return Boolean.FALSE;
        }

        Boolean isSuitableForParallel = (Boolean) dbItem.getProperties().get("canBeExecutedInParallel");
        if (isSuitableForParallel == null) {
            final ParallelistDBIVisitor parallelistDBIVisitor = getParallelistDBIVisitor();
            dbItem.accept(parallelistDBIVisitor);
            dbItem.getProperties().put("canBeExecutedInParallel", parallelistDBIVisitor.isSuitable4Parallel());
            return parallelistDBIVisitor.isSuitable4Parallel();
        }

        return (isSuitableForParallel != null && isSuitableForParallel.booleanValue())? true:false;
    }

    /**
     * Looks up the SoftwareTypeService through a newly created server object on each call; reached
     * only for items without a cached answer.
     */
    private ParallelistDBIVisitor getParallelistDBIVisitor() throws ValidationException {
        final SoftwareTypeService softwareTypeService =
                            (SoftwareTypeService)ServerFactory.getInstance()
                                                  .createServer()
                                                  .getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());
        return new ParallelistDBIVisitor(softwareTypeService);
    }

    /**
     * Success removes the item's node and computes the next batch; failure stops the traversal and
     * skips the rest. The finally block also runs after the persistence-error return, so the flag
     * is reset, the latch counts this item and blocked nextElement calls wake up.
     */
    public synchronized void notifyPerformed(DeploymentBatchItem deploymentBatchItem, DeploymentException deploymentException) {
        try {
            if (isCorrect(deploymentBatchItem)) {
                notiftySuccess(deploymentBatchItem);
                evaluateItemsToDeployOnCurrentIteration();
            } else {
                notiftyError(deploymentBatchItem, deploymentException);
            }
        } catch (DeplDataStorageException ddse) {
            // Reached only from the failure path, after the graph was already set to null; this
            // exception replaces the failure that was passed in.
            this.deploymentException = new DeploymentException("ASJ.dpl_dc.003081 An error occurred while persisting ", ddse);
            return;
        } finally {
            hasRunnungDeploymentOfNotParallel = Boolean.FALSE;
            doneSignal.countDown();
            notifyAll();
        }
    }

    /**
     * A null item counts as correct; otherwise the item's status must be in the accepted set.
     */
    private boolean isCorrect(DeploymentBatchItem deplBatchItem) {
        return deplBatchItem == null || this.acceptedDeploymentStatuses.contains(deplBatchItem.getDeploymentStatus());
    }

    /**
     * The graph is nulled before skipping, so no further item is handed out even if persisting a
     * skipped item fails.
     */
    private void notiftyError(DeploymentBatchItem deploymentBatchItem, DeploymentException deploymentException) throws DeplDataStorageException {
        this.graphSduIdOfItemsToBeDeployed = null;
        this.setDeplItemsSkipped(deploymentBatchItem);

        this.deploymentException = deploymentException;
    }

    private void setDeplItemsSkipped(DeploymentBatchItem errorItem) throws DeplDataStorageException {
        // values() is a live view of the map, so removeAll drops the entries of handed-out items
        // from sduId2BatchItem, and the clear below empties the map.
        Collection<DeploymentBatchItem> dplBatchItems = this.sduId2BatchItem.values();
        dplBatchItems.removeAll(processedComponents);

        try {
            for (DeploymentBatchItem deplBatchItem : dplBatchItems) {
                // Items already SKIPPED are not persisted again, but they are still counted down
                // below.
                if (!DeploymentStatus.SKIPPED.equals(deplBatchItem.getDeploymentStatus())) {
                    setSkipped(deplBatchItem, errorItem);
                }
            }
        } finally {
            // Counts down once per remaining item even when persisting throws, so await cannot
            // stay blocked. Handed-out items are counted by their own reports. Example: with 6
            // items and 2 handed out, one of which failed, there are 4 countdowns here and 2 from
            // reports.
            int itemsSize = dplBatchItems.size();
            for (int i = 0; i < itemsSize; i++) {
                doneSignal.countDown();
            }
            dplBatchItems.clear();
        }
    }

    /**
     * The description names the failing item, and the item is persisted at once under the session
     * id of deploymentData.
     */
    private void setSkipped(DeploymentBatchItem deplBatchItem, DeploymentBatchItem errorItem) throws DeplDataStorageException {
        deplBatchItem.setDeploymentStatus(DeploymentStatus.SKIPPED);
        deplBatchItem.addDescription("Item is skipped because of failed deployment of item '" + errorItem.getBatchItemId() + "' and because the applied error strategy is " + ErrorStrategy.ON_ERROR_STOP);

        persistItem(deplBatchItem);
    }

    /**
     * Runtime and storage failures are both logged and rethrown as DeplDataStorageException with
     * the same message, so callers handle one exception type.
     */
    private void persistItem(DeploymentBatchItem item) throws DeplDataStorageException {
        try {
            storageManager.persist(deploymentData.getSessionId(), item);
        } catch (RuntimeException re) {
            final String errMessage =
                        "ASJ.dpl_dc.003081 An error occurred while persisting the item '" +
                        item +
                        "'. As there is at least one item which was not deployed " +
                        " and because of the error handling " +
                        "strategy '" + ErrorStrategy.ON_ERROR_STOP + "' the status of this item was set to '" +
                        DeploymentStatus.SKIPPED + "'.";

            DCLog.logErrorThrowable(location, null, errMessage, re);

            throw new DeplDataStorageException(errMessage, re);
        } catch (DeplDataStorageException ddse) {
            final String errMessage =
                        "ASJ.dpl_dc.003081 An error occurred while persisting the item '" +
                        item +
                        "'. As there is at least one item which was not deployed " +
                        " and because of the error handling " +
                        "strategy '" + ErrorStrategy.ON_ERROR_STOP + "' the status of this item was set to '" +
                        DeploymentStatus.SKIPPED + "'.";

            DCLog.logErrorThrowable(location, null, errMessage, ddse);

            throw new DeplDataStorageException(errMessage, ddse);
        }
    }

    /**
     * Removing the node lets the nodes it references become unreferenced roots. Graph errors,
     * including the RuntimeException that NodeRemover wraps around NodeRemoveException, are logged
     * and not propagated.
     */
    private void notiftySuccess(DeploymentBatchItem deploymentBatchItem) {
        try {
            Sdu processedSdu = deploymentBatchItem.getSdu();
            processedSdu.accept(nodeRemover);
        } catch (RuntimeException re) {
            DCLog.logErrorThrowable(location, null, "Unexpected Major Error during operation with the graph: startSuccess of component [" + deploymentBatchItem + "]", re);
        }
    }

    /**
     * Builds the next batch from nodes that no other node references, and does nothing if the
     * traversal was stopped or the current batch still has items. Repository-only roots are
     * removed with their incoming edges and the scan repeats, peeling off layers until a batch
     * item becomes a root.
     */
    private void evaluateItemsToDeployOnCurrentIteration() {
        if (graphSduIdOfItemsToBeDeployed == null) {
            return;
        }

        if (itemsToDeployOnCurrentIteration != null && !itemsToDeployOnCurrentIteration.isEmpty()) {
            return;
        }

        DeploymentBatchItem dbItem;

        List<DeploymentBatchItem> result = new ArrayList<DeploymentBatchItem>();
        while (result.isEmpty() && graphSduIdOfItemsToBeDeployed.size() > 0) {
            List<SduId> sduIdsWithNoReferencesTo = this.graphSduIdOfItemsToBeDeployed.getNodesWithNoReferencesTo();

            for (SduId sduIdWithNoReferencesTo : sduIdsWithNoReferencesTo) {
                dbItem = sduId2BatchItem.get(sduIdWithNoReferencesTo);
                if (dbItem == null) {
                    // A node without a batch item is an already deployed component; removing it
                    // can leave the nodes it references unreferenced for the next pass.
                    for (Edge<SduId> edges : graphSduIdOfItemsToBeDeployed.getReferencesFromOthersTo(sduIdWithNoReferencesTo)) {
                        if (edges == null) {
                            continue;
                        }

                        graphSduIdOfItemsToBeDeployed.remove(edges);
                    }

                    try {
                        graphSduIdOfItemsToBeDeployed.remove(sduIdWithNoReferencesTo);
                    } catch (NodeRemoveException nre) {
                        throw new RuntimeException("Problem while removing node ", nre);
                    }
                    continue;
                }

                // an item that was already handed out is still being deployed;
                // the next iteration is evaluated once it has been reported as performed
                if (processedComponents.contains(dbItem)) {
                    // Items already collected in result are dropped here and found again on a
                    // later call.
                    return;
                }

                result.add(dbItem);
            }
        }

        // This list is empty only when the graph has become empty, which makes nextElement return
        // null.
        this.itemsToDeployOnCurrentIteration = result;
    }

    /**
     * Draws HARD edges from an SDA to the SDAs it depends on and from an SCA to its SDAs, but only
     * toward nodes that are already in the graph.
     */
    private static final class NodeAdder implements SduVisitor {
        private final Graph<SduId> graph;
        private final Map<SduId, DeploymentBatchItem> sduId2BatchItem;

        public NodeAdder(Graph<SduId> graph, Map<SduId, DeploymentBatchItem> sduId2BatchItem) {
            this.graph = graph;
            this.sduId2BatchItem = sduId2BatchItem;
        }

        /**
         * When the node already exists, as for a batch item that is also deployed, its outgoing
         * edges are dropped first, so only the visited Sda's own dependencies remain.
         */
        public void visit(Sda sda) {
            if (this.graph.containsNode(sda.getId())) {
                for (Edge<SduId> edges : graph.getReferencesToOthersFrom(sda.getId())) {
                    if (edges == null) {
                        continue;
                    }

                    this.graph.remove(edges);
                }
            } else {
                this.graph.add(sda.getId());
            }

            Set dependencies = sda.getDependencies();
            for (Iterator it = dependencies.iterator(); it.hasNext(); ) {
                Dependency dependency = (Dependency) it.next();
                // Dependencies are matched by name and vendor through a new SdaId; a dependency on
                // a component not in the graph gets no edge.
                SdaId referenceSdaId = RepositoryComponentsFactory.getInstance().createSdaId(dependency.getName(), dependency.getVendor());
                if (this.graph.containsNode(referenceSdaId)) {
                    this.graph.add(new Edge<SduId>(sda.getId(), referenceSdaId, Edge.Type.HARD, null));
                }
            }
        }

        /**
         * An existing SCA node keeps its edges, and a new edge is added for each contained SDA
         * found in the graph.
         */
        public void visit(Sca sca) {
            if (!this.graph.containsNode(sca.getId())) {
                this.graph.add(sca.getId());
            }

            Set<SdaId> sdaIdsOfItemsInSca = sca.getSdaIds();
            for (Iterator<SdaId> it = sdaIdsOfItemsInSca.iterator(); it.hasNext(); ) {
                SdaId sdaIdsOfItemInSca = it.next();
                if (this.graph.containsNode(sdaIdsOfItemInSca)) {
                    this.graph.add(new Edge<SduId>(sca.getId(), sdaIdsOfItemInSca, Edge.Type.HARD, null));
                }
            }
        }
    }

    /**
     * Removes a finished item's node together with each edge pointing to it; a NodeRemoveException
     * from the graph is rethrown as a RuntimeException.
     */
    private static final class NodeRemover implements SduVisitor {
        private final Graph<SduId> graph;

        public NodeRemover(Graph<SduId> graph) {
            this.graph = graph;
        }

        public void visit(Sda sda) {
            removeNode(sda);
        }

        public void visit(Sca sca) {
            removeNode(sca);
        }

        private void removeNode(Sdu sdu) {
            for (Edge<SduId> edges : graph.getReferencesFromOthersTo(sdu.getId())) {
                if (edges == null) {
                    continue;
                }

                graph.remove(edges);
            }

            try {
                graph.remove(sdu.getId());
            } catch (NodeRemoveException nre) {
                throw new RuntimeException("Problem while removing node ", nre);
            }

        }
    }

    /**
     * Assigned in the constructor once the number of mapped items is known.
     */
    private final CountDownLatch doneSignal;
}
