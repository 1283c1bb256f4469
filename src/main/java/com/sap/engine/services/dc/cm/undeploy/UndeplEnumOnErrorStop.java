package com.sap.engine.services.dc.cm.undeploy;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;

import com.sap.engine.services.dc.cm.ErrorStrategy;

/**
 * Enumeration over GenericUndeployItems that stops at the first item whose
 * undeployment ended in a status not among the accepted ones: the items
 * after it are given the status UndeployItemStatus.SKIPPED and are not
 * handed out.
 */
public class UndeplEnumOnErrorStop implements Enumeration {

	private static final Set<UndeployItemStatus> DEFAULT_ACCEPTED_STATUSES = new HashSet<UndeployItemStatus>();

	static {
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.WARNING);
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_WARNING);
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_SUCCESS);
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.SUCCESS);
	}

	private final Enumeration undeployItemsEnum;
	private final Set acceptedUndeplStatuses;
	private GenericUndeployItem currentUndeployItem;
	private GenericUndeployItem nextUndeployItem;

	public UndeplEnumOnErrorStop(Enumeration undeployItemsEnum, Set acceptedUndeplStatuses) {
		this.undeployItemsEnum = undeployItemsEnum;
		if (acceptedUndeplStatuses == null || acceptedUndeplStatuses.isEmpty()) {
			this.acceptedUndeplStatuses = DEFAULT_ACCEPTED_STATUSES;
		} else {
			this.acceptedUndeplStatuses = new HashSet(acceptedUndeplStatuses);
		}
	}

	/**
	 * The status check runs on the item handed out last, so that item must
	 * have been undeployed before this method is called again.
	 */
	public boolean hasMoreElements() {
		if (nextUndeployItem != null) {
			return true;
		}
		if (currentUndeployItem != null
				&& !acceptedUndeplStatuses.contains(currentUndeployItem.getUndeployItemStatus())) {
			while (undeployItemsEnum.hasMoreElements()) {
				GenericUndeployItem undeployItem = (GenericUndeployItem) undeployItemsEnum.nextElement();
				if (isNext(undeployItem)) {
					setSkipped(undeployItem);
				}
			}
			return false;
		}
		while (undeployItemsEnum.hasMoreElements()) {
			GenericUndeployItem undeployItem = (GenericUndeployItem) undeployItemsEnum.nextElement();
			if (isNext(undeployItem)) {
				nextUndeployItem = undeployItem;
				return true;
			}
		}
		return false;
	}

	public Object nextElement() {
		if (hasMoreElements()) {
			currentUndeployItem = nextUndeployItem;
			nextUndeployItem = null;
			return currentUndeployItem;
		}
		throw new NoSuchElementException();
	}

	/**
	 * For possibility in some cases to skip some of the undeployItems from
	 * the enumeration.
	 */
	protected boolean isNext(GenericUndeployItem undeployItem) {
		return true;
	}

	/**
	 * Marks an item that is not undeployed because an earlier one failed.
	 */
	protected void setSkipped(GenericUndeployItem undeployItem) {
		undeployItem.setUndeployItemStatus(UndeployItemStatus.SKIPPED);
		undeployItem.setDescription("Item is skipped because of failed undeployment of item '"
				+ currentUndeployItem.getId() + "' and because the applied error strategy is "
				+ ErrorStrategy.ON_ERROR_STOP);
	}
}
