package com.sap.engine.services.ejb3.container;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The container's record of the started applications.
 */
public class EJBContainerImplTest {

	/**
	 * A caller that goes through the started applications while a deployment adds one sees those
	 * that were there when it asked.
	 */
	@Test
	public void startedAppsCanBeWalkedWhileAnotherIsAdded() {
		EJBContainerImpl container = new EJBContainerImpl(new Object());
		container.addApplication(new ApplicationImpl("shop"));
		container.addApplication(new ApplicationImpl("billing"));

		List<String> seen = new ArrayList<String>();
		for (Application app : container.getAllApps()) {
			seen.add(app.getName());
			container.addApplication(new ApplicationImpl("stock"));
		}
		seen.sort(null);
		assertEquals(Arrays.asList("billing", "shop"), seen);
	}
}
