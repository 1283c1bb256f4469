package com.sap.engine.services.dc.repo;

import java.util.Set;

/**
 * The units deployed on the system, by id and by repository location, and
 * the dependencies between them.
 */
public interface DeploymentsContainer {

	public Sdu[] getAllDeployments();

	public Sdu getDeployment(SduId sduId);

	public Sdu getDeployment(SduRepoLocation sduRepoLocation);

	public void addDeployment(Sdu sdu);

	public void removeDeployment(Sdu sdu);

	public void modifyDeployment(Sdu sdu);

	/**
	 * The units that depend on the given one.
	 */
	public Set getDependingFrom(Sdu sdu);

	public Set getDependingFrom(SduId idOfDependingToItem);

	/**
	 * The units the given one depends on.
	 */
	public Set getDependingTo(SduId idOfDependingFromItem);

	/**
	 * The units that depend on the given one, directly or through others.
	 */
	public Set<Sdu> getRecursiveAllDependingFrom(Sdu sdu);

	public Set getRecursiveAllDependingFrom(SduId idOfDependingToItem);

	/**
	 * The units the given one depends on, directly or through others.
	 */
	public Set<Sdu> getRecursiveAllDependingTo(Sdu sdu);

	public Set<Sdu> getRecursiveAllDependingTo(SduId idOfDependingFromItem);

	/**
	 * The units no other unit depends on.
	 */
	public Set getDeploymentsWithNoReferencesTo();

	public void clear();

	/**
	 * Adds the units to those held.
	 */
	public void init(Set allDeployments);

	/**
	 * A visitor that adds each unit it visits to those held.
	 */
	public SduVisitor getInitialSduLoaderVisitor();
}
