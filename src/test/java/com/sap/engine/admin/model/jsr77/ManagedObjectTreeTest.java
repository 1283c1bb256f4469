package com.sap.engine.admin.model.jsr77;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The tree of JSR-77 managed objects (the base of the model's modules): a module linked to an
 * application is its child, and linked to another application it moves there.
 */
public class ManagedObjectTreeTest {

	@Test
	public void moduleMovedToAnotherApplicationLeavesTheFirst() {
		J2EEManagedObjectAdapterTreeNode shop = new J2EEManagedObjectAdapterTreeNode(JSR77ObjectNameFactory.getJ2EEApplicationName("shop"), "shop");
		J2EEManagedObjectAdapterTreeNode store = new J2EEManagedObjectAdapterTreeNode(JSR77ObjectNameFactory.getJ2EEApplicationName("store"), "store");
		J2EEManagedObjectAdapterTreeNode module = new J2EEManagedObjectAdapterTreeNode(JSR77ObjectNameFactory.getWEBModuleName("web.war", "shop"), "web");

		module.setParent(shop);
		assertArrayEquals(new TreeNode[] {module}, shop.getChildren());
		module.setParent(store);
		assertSame(store, module.getParent());
		assertArrayEquals(new TreeNode[0], shop.getChildren());
		assertArrayEquals(new TreeNode[] {module}, store.getChildren());
		module.setParent(null);
		assertNull(module.getParent());
		assertArrayEquals(new TreeNode[0], store.getChildren());
	}
}
