/*
 * Collects the deployed units that depend on any unit in a given set, directly or through other
 * units, by asking the repository's deployments container for each input in turn. Each answer is
 * merged into one hash set, so a unit reached from several inputs appears once.
 */
package com.sap.engine.services.dc.cm.utils;

import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.Sdu;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SduDependingFinder {

	private SduDependingFinder() {
		super();
	}
		
	/**
	 * Takes a raw set and casts each element to SdaId, so an element of another type throws
	 * ClassCastException; an empty input gives an empty set.
	 */
	public static Set findSdasDependingOnThoseRecurByIds(Set sdaIds) {
		Set result = new HashSet();

		DeploymentsContainer deplContainer = RepositoryContainer
				.getDeploymentsContainer();
		Iterator iter = sdaIds.iterator();
		while (iter.hasNext())
			result.addAll(deplContainer
					.getRecursiveAllDependingFrom((SdaId) iter.next()));

		return result;
	}
	
	/**
	 * Same merge as the id-based method, but passes each Sdu object straight to the container.
	 */
	public static Set<Sdu> findSdasDependingOnThoseRecur(Set<Sdu> sdas) {
		Set<Sdu> result = new HashSet<Sdu>();
		
		DeploymentsContainer deplContainer = RepositoryContainer
		.getDeploymentsContainer();
		Iterator<Sdu> iter = sdas.iterator();
		while (iter.hasNext())
			result.addAll(deplContainer
					.getRecursiveAllDependingFrom(iter.next()));		
		
		return result;
	}
}
