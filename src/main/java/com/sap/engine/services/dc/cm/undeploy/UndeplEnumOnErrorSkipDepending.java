package com.sap.engine.services.dc.cm.undeploy;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Enumeration over GenericUndeployItems which skips the items that have any depending
 * item whose status is not among the accepted undeployment statuses.
 * For such UndeployItems the status is set to UndeployItemStatus.SKIPPED.
 */
public class UndeplEnumOnErrorSkipDepending implements Enumeration {

	private static final Set<UndeployItemStatus> DEFAULT_ACCEPTED_STATUSES = new HashSet<UndeployItemStatus>();
	
	static {
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.WARNING);
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_WARNING);
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.OFFLINE_SUCCESS);
		DEFAULT_ACCEPTED_STATUSES.add(UndeployItemStatus.SUCCESS);
	}
	
	private GenericUndeployItem nextUndeployItem;
	
	private boolean hasMoreChecked;
	private boolean hasMore;
	
	private final Enumeration undeployItemsEnum;
	private final Set<UndeployItemStatus> acceptedUndeplStatuses;
	
	public UndeplEnumOnErrorSkipDepending(Enumeration undeploymentsEnum) {
		this(undeploymentsEnum, DEFAULT_ACCEPTED_STATUSES);
	}
	
	public UndeplEnumOnErrorSkipDepending(Enumeration undeployItemsEnum, Set<UndeployItemStatus> acceptedUndeplStatuses) {
		this.undeployItemsEnum = undeployItemsEnum;
		if (acceptedUndeplStatuses == null || acceptedUndeplStatuses.isEmpty()) {
			this.acceptedUndeplStatuses = DEFAULT_ACCEPTED_STATUSES;
		}
		else {
			this.acceptedUndeplStatuses = new HashSet<UndeployItemStatus>();
			this.acceptedUndeplStatuses.addAll(acceptedUndeplStatuses);
		}
	}
	
	public boolean hasMoreElements() {
		if (hasMoreChecked) {
			return hasMore;
		}
		hasMoreChecked = true;
		hasMore = false;
		
		while (undeployItemsEnum.hasMoreElements() && !hasMore) {
			GenericUndeployItem undeployItem = (GenericUndeployItem) undeployItemsEnum.nextElement();
			
			if (isNext(undeployItem)) {
				GenericUndeployItem dependingNotUndeployedItem = hasDependingUndeployedItem(undeployItem);
				if (dependingNotUndeployedItem == null) {
					nextUndeployItem = undeployItem;
					hasMore = true;
				}
				else {
					setSkipped(undeployItem, dependingNotUndeployedItem.getId());
				}
			}
		}
		
		return hasMore;
	}
	
	public Object nextElement() {
		if (hasMoreChecked) {
			hasMoreChecked = false;
			
			if (hasMore) {
				hasMore = false;
				return nextUndeployItem;
			}
			
			throw new NoSuchElementException();
		}
		
		if (hasMoreElements()) {
			hasMoreChecked = false;
			return nextUndeployItem;
		}
		
		throw new NoSuchElementException();
	}
	
	/**
	 * For possibility in some cases to skip some of the undeployItems from the enumeration
	 */
	protected boolean isNext(GenericUndeployItem undeployItem) {
		return true;
	}
	
	/**
	 * For possibility in some cases to get depending undeployItems on this one,
	 * the default behavior gets the dependingOnThis UndeployItems of the provided one.
	 * @param undeployItem
	 * @return GenericUndeployItem that is depending on the provided item and is in some unexpected state.
	 */
	protected GenericUndeployItem hasDependingUndeployedItem(GenericUndeployItem undeployItem) {
		return hasDependingUndeployed(undeployItem);
	}
	
	/**
	 * Sets the UndeployItemStatus to the UndeployItem based on additional
	 * information from the provided dependingUndeployedItem.
	 * @param undeployItem - the item that should be skipped
	 * @param dependingUndeployedItemId - item id of the depending undeployed item that is not in accepted undeployment status list.
	 */
	protected void setSkipped(GenericUndeployItem undeployItem, UndeployItemId dependingUndeployedItemId) {
		undeployItem.setUndeployItemStatus(UndeployItemStatus.SKIPPED);
		undeployItem.setDescription("Item is skipped because at least one item which depends on it is not undeployed - '" + dependingUndeployedItemId + "'.");
	}
	
	private GenericUndeployItem hasDependingUndeployed(GenericUndeployItem undeployItem) {
		if (undeployItem instanceof UndeployItem) {
			Set<GenericUndeployItem> dependingOnThis = ((UndeployItem) undeployItem).getDependingOnThis();
			if (dependingOnThis != null && !dependingOnThis.isEmpty()) {
				Iterator<GenericUndeployItem> iter = dependingOnThis.iterator();
				
				while (iter.hasNext()) {
					GenericUndeployItem depUndeployItem = iter.next();
					if (!acceptedUndeplStatuses.contains(depUndeployItem.getUndeployItemStatus())) {
						return depUndeployItem;
					}
				}
			}
		}

		return null;
	}
	
}
