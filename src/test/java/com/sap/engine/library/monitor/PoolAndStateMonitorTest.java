package com.sap.engine.library.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.impl0.AbstractMonitorNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;

import org.junit.Test;

/**
 * The node types the monitor service's pool and variable state monitors make through the factory
 * of {@link MonitorFactory}, and the mapped tree its installer hangs them in.
 */
public class PoolAndStateMonitorTest {

	@Test
	public void poolColourFollowsUsedObjectsAndMappedTreeCarriesTheNode() throws Exception {
		IMonitorObjectFactory factory = MonitorFactory.createMonitorObjectFactory();
		IMonitorNode root = factory.getRootNode();
		root.setPath();
		// the service's mapped tree starts from the root; its installer adds each monitor under
		// its parent's mapped node
		MappedTree tree = new MappedTree(root, "default");
		IMonitorNode pools = factory.createObjectMonitorNode("Pools" + System.nanoTime(), root);
		tree.addSubnode(pools.getName(), pools, tree.search(root), null, false);

		// green up to 60 used objects, yellow from 70 to 80, red above 90
		IPoolMonitorNode pool = factory.createPoolMonitorNode("Connections", pools, factory.createThresholds(70, 90, 60, 80));
		pool.setMaxPoolSize(100);
		int[] used = { 50, 75, 95, 40 };
		int[] colours = { 1, 2, 3, 1 };
		for (int i = 0; i < used.length; i++) {
			pool.setNumberOfCurrentUsedObjects(used[i]);
			assertEquals("colour with " + used[i] + " used", colours[i], pool.getStatusColor());
		}
		assertEquals(8, pool.getTyp());
		assertEquals(95, pool.getMaxNumberOfCurrentUsedObjects());
		assertEquals(40, pool.getMinNumberOfCurrentUsedObjects());
		assertEquals(40, pool.getNumberOfCurrentUsedObjects());

		MappingTreeNode mapped = tree.addSubnode("Connections", pool, tree.search(pools), null, false);
		assertSame(pool, ((MonitorTreeNode) mapped).node);
		assertSame(pool, ((MonitorTreeNode) tree.search(pool)).getMonitorObject());
		assertEquals(tree.getMappingPropertiesProvider().getDefaultProperties(8), mapped.getProperties());
	}

	@Test
	public void variableStateTakesTheReportedColourUntilDeactivated() throws Exception {
		IMonitorObjectFactory factory = MonitorFactory.createMonitorObjectFactory();
		IMonitorNode root = factory.getRootNode();
		root.setPath();
		IVariableStateMonitorNode state = factory.createVariableStateMonitorNode("Queue" + System.nanoTime(), root, false);
		assertNull(state.getState());

		state.setState("blocked", 3);
		assertEquals("blocked", state.getState());
		assertEquals(3, state.getStatusColor());
		state.setState("running", 1);
		assertEquals(1, state.getStatusColor());
		assertEquals(10, state.getTyp());

		// a deactivated configuration group turns its nodes white
		((AbstractMonitorNode) state).changeColorToWhite();
		assertEquals(IMonitorNode.S_COLOR_WHITE, state.getStatusColor());
	}
}
