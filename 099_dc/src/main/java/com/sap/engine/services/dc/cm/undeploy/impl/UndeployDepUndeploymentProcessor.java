/*
 * Undeployment processor that widens a batch with the SDUs that SduDependingFinder reports as
 * depending on the batch's SDUs. If the batch grew, it re-sorts it before items are undeployed
 * through the base class. Each found SDU is turned into an ADMITTED undeploy item by visiting it.
 * The visit methods leave the item, or the factory's exception, in two instance fields, which
 * mapSdasToUndeployItems reads right after accept. New items are added to the batch only if the
 * batch does not already hold an equal item, and they are initialized before the sorter runs.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.AbstractUndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.impl.sorters.SortException;
import com.sap.engine.services.dc.cm.undeploy.impl.sorters.UndeployItemsSorter;
import com.sap.engine.services.dc.cm.undeploy.impl.sorters.UndeployItemsSorterFactory;
import com.sap.engine.services.dc.cm.utils.SduDependingFinder;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduVisitor;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class UndeployDepUndeploymentProcessor extends AbstractUndeploymentProcessor implements SduVisitor {
	private Location location = DCLog.getLocation(getClass());

	private GenericUndeployItem undeployItem = null;
	private UndeploymentException undeploymentException = null;

	protected UndeployDepUndeploymentProcessor(UndeploymentData undeploymentData) {
		super(undeploymentData);
	}

	/**
	 * When items were added, the whole batch is sorted again, and the result is stored both in the
	 * batch and in the undeployment data. Otherwise the batch's existing order is returned
	 * unchanged. Example: the batch holds A, and B is reported as depending on A. B is added as
	 * ADMITTED, the batch is re-sorted and the sorter's list is returned. If B were already in the
	 * batch, the current order would be returned.
	 */
	protected List<GenericUndeployItem> checkDependencies(UndeploymentBatch undeploymentBatch)
			throws UndeploymentException {
		List<GenericUndeployItem> sortedAllUndeployItems = null;

		if (initAllUndeployItems(undeploymentBatch)) {
			DCLog.logInfo(this.location, "ASJ.dpl_dc.002528",
					"Start sorting undeploy items again, because there are newly undeploy items added to the batch");

			sortedAllUndeployItems = sort(undeploymentBatch);

			DCLog.logInfo(this.location, "ASJ.dpl_dc.002529", "Undeploy items are sorted successfully");
			undeploymentBatch.addOrderedUndeployItems(sortedAllUndeployItems);

			getUndeploymentData().setSortedUndeploymentBatchItem(sortedAllUndeployItems);
		} else {
			sortedAllUndeployItems = undeploymentBatch.getOrderedUndeployItems();
		}

		return sortedAllUndeployItems;
	}

	protected void performUndeploy(GenericUndeployItem undeployItem, UndeployPhase undeployPhase)
			throws UndeploymentException {
		doUndeploy(undeployItem, undeployPhase);
	}

	/**
	 * Returns true only when at least one item not yet in the batch was added; an empty finder
	 * result or a result of known items gives false.
	 */
	private boolean initAllUndeployItems(UndeploymentBatch undeploymentBatch) throws UndeploymentException {
		Set<Sdu> allAdmittedUndeployItemSdus = getSdusFromUndeployItems(undeploymentBatch.getOrderedUndeployItems());
		Set<GenericUndeployItem> allAdmittedUndeployItems = new HashSet<GenericUndeployItem>();

		// Membership below relies on the items' equals and hashCode, because the items built by
		// the visit methods are new objects compared against the batch's existing ones.
		allAdmittedUndeployItems.addAll(undeploymentBatch.getOrderedUndeployItems());

		Collection<GenericUndeployItem> dependingOnThose = loadAllDependingOnThose(allAdmittedUndeployItemSdus);

		if (!dependingOnThose.isEmpty()) {
			Collection<GenericUndeployItem> newlyAdded = new ArrayList<GenericUndeployItem>();
			Iterator<GenericUndeployItem> iter = dependingOnThose.iterator();

			while (iter.hasNext()) {
				GenericUndeployItem undeployItem = iter.next();

				// Found SDUs whose items the batch already holds are ignored. This covers SDUs
				// that belong to the batch itself.
				if (!allAdmittedUndeployItems.contains(undeployItem)) {
					undeploymentBatch.addUndeployItem(undeployItem);

					newlyAdded.add(undeployItem);
					allAdmittedUndeployItems.add(undeployItem);

					DCLog.logInfo(this.location, "ASJ.dpl_dc.002530",
							"Undeploy item [{0}] is added to the ones specified by the client. It depends on at least one of the specified items.",
							new Object[] { undeployItem });
				}

			}

			if (!newlyAdded.isEmpty()) {
				// Only the newly added items are initialized as admitted, with the batch's ordered
				// items passed along.
				UndeployItemInitializer.getInstance().initAdmitted(newlyAdded, undeploymentBatch
						.getOrderedUndeployItems());

				return true;
			}
		}

		return false;
	}

	private Collection<GenericUndeployItem> loadAllDependingOnThose(Set<Sdu> sdus) throws UndeploymentException {
		Set<Sdu> allSdasDependingOnThose = SduDependingFinder.findSdasDependingOnThoseRecur(sdus);

		return mapSdasToUndeployItems(allSdasDependingOnThose);
	}

	private Set<GenericUndeployItem> mapSdasToUndeployItems(Set<Sdu> sdus) throws UndeploymentException {
		Set<GenericUndeployItem> undeployItems = new HashSet<GenericUndeployItem>();
		Iterator<Sdu> iter = sdus.iterator();

		while (iter.hasNext()) {
			Sdu sdu = iter.next();

			// Both fields are reset for each SDU, so a result or error from the previous SDU is
			// never reused.
			this.undeployItem = null;
			this.undeploymentException = null;

			sdu.accept(this);

			// The first SDU whose item cannot be created aborts the whole mapping; no partial set
			// is returned.
			if (this.undeploymentException != null) {
				throw this.undeploymentException;
			}

			undeployItems.add(this.undeployItem);
		}

		return undeployItems;
	}

	private List<GenericUndeployItem> sort(UndeploymentBatch undeploymentBatch) throws SortException {
		UndeployItemsSorter sorter = UndeployItemsSorterFactory.getInstance().createUndeploymentsSorter();

		return sorter.sort(undeploymentBatch);
	}

	private Set<Sdu> getSdusFromUndeployItems(List<GenericUndeployItem> undeployItems) {
		Set<Sdu> sdus = new HashSet<Sdu>();
		Iterator<GenericUndeployItem> iter = undeployItems.iterator();

		while (iter.hasNext()) {
			GenericUndeployItem undeployItem = iter.next();

			// Items without an SDU contribute nothing to the dependency search.
			if (undeployItem.getSdu() != null) {
				sdus.add(undeployItem.getSdu());
			}
		}

		return sdus;
	}

	/**
	 * Builds an undeploy item from the SDA's name, vendor, location and version string, attaches
	 * the SDA and admits it. A factory failure is stored instead of thrown, and
	 * mapSdasToUndeployItems rethrows it.
	 */
	public void visit(Sda sda) {
		try {
			UndeployItem depUndeployItem = AbstractUndeployFactory.getInstance().createUndeployItem(sda.getName(),
					sda.getVendor(), sda.getLocation(), sda.getVersion().toString());

			depUndeployItem.setSda(sda);
			depUndeployItem.setUndeployItemStatus(UndeployItemStatus.ADMITTED);

			this.undeployItem = depUndeployItem;
		} catch (UndeploymentException e) {
			this.undeploymentException = e;
		}
	}

	/**
	 * Same as the SDA case, but creates an SCA undeploy item and attaches the SCA.
	 */
	public void visit(Sca sca) {
		try {
			ScaUndeployItem depUndeployItem = AbstractUndeployFactory.getInstance().createScaUndeployItem(
					sca.getName(), sca.getVendor(), sca.getLocation(), sca.getVersion().toString());

			depUndeployItem.setSca(sca);
			depUndeployItem.setUndeployItemStatus(UndeployItemStatus.ADMITTED);

			this.undeployItem = depUndeployItem;
		} catch (UndeploymentException e) {
			this.undeploymentException = e;
		}
	}
}
