/*
 * Keeps deployed Sdus in two concurrent maps, one keyed by SduId and one by repository location,
 * filled through initialAddSdu from init, addDeployment, modifyDeployment and the loader visitor.
 * It keeps no references between items, so every dependency query throws NotSupportedException,
 * naming the calling component when one is known. removeDeployment and clear act on both maps.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.frame.core.load.Component;
import com.sap.engine.lib.util.NotSupportedException;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduRepoLocation;
import com.sap.engine.services.dc.repo.SduVisitor;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeploymentsContainerImplWithoutReferences implements
		DeploymentsContainer {

	/**
	 * ConcurrentHashMap rejects null keys and values, so stored ids, locations and Sdus must be
	 * non-null.
	 */
	private final Map<SduId, Sdu> sduId2SduMap = new ConcurrentHashMap<SduId, Sdu>();

	private final Map<SduRepoLocation, Sdu> sduRepoLocation2SduMap = new ConcurrentHashMap<SduRepoLocation, Sdu>();

	private final InitialSduLoaderVisitor initialSduLoaderVisitor;

	DeploymentsContainerImplWithoutReferences() {
		initialSduLoaderVisitor = new InitialSduLoaderVisitor();
	}

	public Sdu[] getAllDeployments() {
		return sduId2SduMap.values().toArray(new Sdu[0]);
	}

	public Sdu getDeployment(SduId sduId) {
		doArgCheck(sduId, "sdu id");

		return sduId2SduMap.get(sduId);
	}

	public Sdu getDeployment(SduRepoLocation sduRepoLocation) {
		doArgCheck(sduRepoLocation, "repository location");

		return sduRepoLocation2SduMap.get(sduRepoLocation);
	}

	public void addDeployment(Sdu newSdu) {
		doArgCheck(newSdu, "newSdu");

		// Both branches call initialAddSdu, so an Sdu with an existing id is replaced in both maps
		// and a new one is simply added.
		Sdu oldSdu = sduId2SduMap.get(newSdu.getId());

		if (oldSdu != null) {
			initialAddSdu(newSdu);
		} else {
			initialAddSdu(newSdu);
		}
	}

	public void removeDeployment(Sdu sdu) {
		doArgCheck(sdu, "sdu");

		// remove sdu from identity mapping
		sdu = sduId2SduMap.remove(sdu.getId());

		// remove sdu from repository location mapping
		sduRepoLocation2SduMap.remove(RepositoryComponentsFactory.getInstance()
				.createSduRepoLocation(sdu));
	}

	/**
	 * Behaves exactly like addDeployment, replacing the stored Sdu under its id.
	 */
	public void modifyDeployment(Sdu sdu) {
		// there is no check whether the new sdu creates cycles
		addDeployment(sdu);
	}

	public Set getDependingFrom(Sdu sdu) {
		doArgCheck(sdu, "sdu");
		
		return getDependingFrom(sdu.getId());
	}

	public Set getDependingFrom(SduId idOfDependingToItem) {
		// The message is the shared constant plus the caller component when
		// Component.getCallerComponent returns one; the method then throws in every case.
		Component callerComponent = Component.getCallerComponent();

		String message = NOT_SUPPORTED_OPERATION;

		if (callerComponent != null) {
			message += "Contact component [" + callerComponent
					+ "] to remove the call to this method. ";
		}

		throw new NotSupportedException(message);
	}

	public Set getDependingTo(SduId idOfDependingFromItem) {
		Component callerComponent = Component.getCallerComponent();

		String message = NOT_SUPPORTED_OPERATION;

		if (callerComponent != null) {
			message += "Contact component [" + callerComponent
					+ "] to remove the call to this method. ";
		}

		throw new NotSupportedException(message);
	}

	public void clear() {
		sduId2SduMap.clear();
		sduRepoLocation2SduMap.clear();
	}

	public void init(Set allDeployments) {
		// A null set leaves the maps unchanged; null elements are skipped by initialAddSdu, and a
		// later Sdu with a repeated id replaces the earlier one.
		if (allDeployments == null) {
			return;
		}

		for (Iterator iter = allDeployments.iterator(); iter.hasNext();) {
			Sdu sdu = (Sdu) iter.next();
			initialAddSdu(sdu);
		}
	}

	public SduVisitor getInitialSduLoaderVisitor() {
		return initialSduLoaderVisitor;
	}

	/**
	 * Single write path for both maps; the id entry is written before the location entry.
	 */
	private void initialAddSdu(Sdu sdu) {
		if (sdu == null) {
			return;
		}

		// add to identity mapping
		sduId2SduMap.put(sdu.getId(), sdu);

		// add to location mapping
		sduRepoLocation2SduMap.put(RepositoryComponentsFactory.getInstance()
				.createSduRepoLocation(sdu), sdu);
	}

	private void doArgCheck(Object arg, String argName)
			throws NullPointerException {
		// Callers get a NullPointerException that names the argument and carries error code
		// DPL.DC.3346, instead of a failure later inside the maps.
		if (arg == null) {
			throw new NullPointerException(
					"[ERROR CODE DPL.DC.3346] The argument " + argName
							+ " is null.");
		}
	}

	private static final String NOT_SUPPORTED_OPERATION = "The operation is not supported in the current deployment "
			+ "context. This runtime repository does not hold information about the "
			+ "deploy-time references between the items. ";

	/**
	 * Both Sda and Sca go through initialAddSdu, so Sdus loaded through this visitor land in the
	 * same two maps as those passed to init.
	 */
	class InitialSduLoaderVisitor implements SduVisitor {
		public void visit(Sda sda) {
			initialAddSdu(sda);
		}

		public void visit(Sca sca) {
			initialAddSdu(sca);
		}
	}

	/**
	 * No dependencies are calculated thus meaningless query exception is thrown
	 */
	public Set<Sdu> getRecursiveAllDependingFrom(Sdu sdu) {
		// The null check runs before delegating, so a null sdu raises NullPointerException rather
		// than NotSupportedException.
		doArgCheck(sdu, "sdu");
		
		return getRecursiveAllDependingFrom(sdu.getId());
	}

	/**
	 * No dependencies are calculated thus meaningless query exception is thrown
	 */
	public Set<Sdu> getRecursiveAllDependingFrom(SduId idOfDependingToItem) {
		Component callerComponent = Component.getCallerComponent();

		String message = NOT_SUPPORTED_OPERATION;

		if (callerComponent != null) {
			message += "Contact component [" + callerComponent
					+ "] to remove the call to this method. ";
		}

		throw new NotSupportedException(message);
	}

	/**
	 * No dependencies are calculated thus meaningless query exception is thrown
	 */
	public Set<Sdu> getRecursiveAllDependingTo(Sdu sdu) {
		doArgCheck(sdu, "sdu");
		
		return getRecursiveAllDependingTo(sdu.getId());
	}

	/**
	 * No dependencies are calculated thus meaningless query exception is thrown
	 */
	public Set<Sdu> getRecursiveAllDependingTo(SduId idOfDependingFromItem) {
		Component callerComponent = Component.getCallerComponent();

		String message = NOT_SUPPORTED_OPERATION;

		if (callerComponent != null) {
			message += "Contact component [" + callerComponent
					+ "] to remove the call to this method. ";
		}

		throw new NotSupportedException(message);
	}
	
	/**
	 * No dependencies are calculated thus meaningless query exception is thrown
	 */
	public Set getDeploymentsWithNoReferencesTo(){
		Component callerComponent = Component.getCallerComponent();

		String message = NOT_SUPPORTED_OPERATION;

		if (callerComponent != null) {
			message += "Contact component [" + callerComponent
					+ "] to remove the call to this method. ";
		}

		throw new NotSupportedException(message);
	}
}
