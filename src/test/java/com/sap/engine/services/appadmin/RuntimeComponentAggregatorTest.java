package com.sap.engine.services.appadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.admin.model.itsam.fe.util.Constants.DC_STATE;
import com.sap.engine.admin.model.itsam.fe.util.Constants.FU_STATE;
import com.sap.engine.admin.model.itsam.fe.util.DevelopmentComponentKey;
import com.sap.engine.services.appadmin.logcontent.DCState;

import java.util.Arrays;

import org.junit.Test;

/**
 * The state of a functional unit as the application administration's management service works it
 * out: its components' states from their status and logs, on an instance, over its dependencies
 * and over the cluster.
 */
public class RuntimeComponentAggregatorTest {

	private static ServerRuntimeComponent dc(String name, DC_STATE instance, DC_STATE cluster) {
		ServerRuntimeComponent c = new ServerRuntimeComponent(new DevelopmentComponentKey(name, "acme.com"), null, 0);
		c.setCurrentInstanceState(instance);
		c.setClusterState(cluster);
		return c;
	}

	@Test
	public void functionalUnitStateFollowsItsComponentsTheirLogsAndDependencies() {
		DCState errors = new DCState(), initFailed = new DCState();
		errors.setNumberOfErrors(2);
		initFailed.setFailToInitialize(true);
		assertEquals(DC_STATE.ERRORS_REPORTED, RuntimeComponentAggregator.aggregateApplicationComponentState("always", new String[] {"STARTED"}, errors));
		assertEquals(DC_STATE.INITIALIZATION_ERRORS, RuntimeComponentAggregator.aggregateApplicationComponentState("always", new String[] {"started"}, initFailed));
		assertEquals(DC_STATE.LAZY, RuntimeComponentAggregator.aggregateApplicationComponentState("Lazy", new String[] {"STOPPED"}, null));
		assertEquals(DC_STATE.FAILED_TO_START, RuntimeComponentAggregator.aggregateApplicationComponentState("always", new String[] {"STOPPED", "no class"}, errors));

		ServerRuntimeComponent svc = dc("shop~svc", null, null);
		assertEquals(DC_STATE.STOPPED, RuntimeComponentAggregator.evalServiceStateByServiceStateDescription("Started on some instances", svc));
		assertTrue(svc.isClusterInconsistent());

		assertEquals(FU_STATE.PARTIALLY_STOPPED, RuntimeComponentAggregator.evaluateFunctionalUnitStateOnInstance(
				Arrays.asList(dc("shop~web", DC_STATE.STARTED, null), dc("shop~ejb", DC_STATE.STOPPED, null))));
		assertEquals(FU_STATE.STARTED, RuntimeComponentAggregator.evaluateFunctionalUnitStateOnInstance(
				Arrays.asList(dc("shop~web", DC_STATE.STARTED, null), dc("shop~ejb", DC_STATE.LAZY, null))));

		FunctionalUnitDependencyStatus[] failedOptional = {new FunctionalUnitDependencyStatus(2, FU_STATE.FAILED_TO_START)};
		FunctionalUnitDependencyStatus[] failedHard = {new FunctionalUnitDependencyStatus(1, FU_STATE.FAILED_TO_START)};
		FunctionalUnitDependencyStatus[] starting = {new FunctionalUnitDependencyStatus(2, FU_STATE.STARTING)};
		assertEquals(FU_STATE.DEPENDENCY_HAS_ISSUES, RuntimeComponentAggregator.evaluateFunctionalUnitDependencies(FU_STATE.STARTED, failedOptional));
		assertEquals(FU_STATE.FAILED_TO_START, RuntimeComponentAggregator.evaluateFunctionalUnitDependencies(FU_STATE.STARTED, failedHard));
		assertEquals(FU_STATE.STARTED, RuntimeComponentAggregator.evaluateFunctionalUnitDependencies(FU_STATE.STARTED, starting));
	}

	@Test
	public void clusterStateDoesNotDependOnTheOrderOfTheComponents() {
		ServerRuntimeComponent started = dc("shop~web", null, DC_STATE.STARTED), stopped = dc("shop~ejb", null, DC_STATE.STOPPED);
		FunctionalUnit fu = new FunctionalUnit();
		RuntimeComponentAggregator.aggregateFunctionalUnitStateInCluster(fu, new ServerRuntimeComponent[] {stopped, started});
		assertEquals(FU_STATE.PARTIALLY_STOPPED, fu.getState());
		RuntimeComponentAggregator.aggregateFunctionalUnitStateInCluster(fu, new ServerRuntimeComponent[] {started, stopped});
		assertEquals(FU_STATE.PARTIALLY_STOPPED, fu.getState());
		RuntimeComponentAggregator.aggregateFunctionalUnitStateInCluster(fu, new ServerRuntimeComponent[] {stopped, dc("shop~lib", null, DC_STATE.LAZY)});
		assertEquals(FU_STATE.STOPPED, fu.getState());
		assertFalse(fu.isInconsistentInCluster());

		fu.setInstanceStates(new FU_STATE[] {FU_STATE.STARTED, FU_STATE.FAILED_TO_START});
		RuntimeComponentAggregator.aggregateFunctionalUnitStateInCluster(fu);
		assertEquals(FU_STATE.FAILED_TO_START, fu.getState());
		assertTrue("started here, failed there", fu.isInconsistentInCluster());
	}
}
