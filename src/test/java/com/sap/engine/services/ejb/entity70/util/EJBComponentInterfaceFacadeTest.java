package com.sap.engine.services.ejb.entity70.util;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.ContainerIdentity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The server side of a finder result: each getNext call hands out one batch of component
 * interfaces, at most the fetch size.
 */
public class EJBComponentInterfaceFacadeTest {

	private static final ComponentInterfaceFactory FACTORY = (ComponentInterfaceFactory) Proxy.newProxyInstance(
			EJBComponentInterfaceFacadeTest.class.getClassLoader(), new Class[] {ComponentInterfaceFactory.class}, (p, m, a) -> null);

	private static List<Object> keys(int count) {
		List<Object> keys = new ArrayList<Object>();
		for (int i = 0; i < count; i++) {
			keys.add("pk" + i);
		}
		return keys;
	}

	private static ContainerIdentity identity() {
		return new ContainerIdentity("app", "module", "bean", 0);
	}

	@Test
	public void iteratorBatchesHoldAtMostTheFetchSize() throws Exception {
		EJBComponentInterfaceIteratorFacadeImpl facade =
				new EJBComponentInterfaceIteratorFacadeImpl(keys(150).iterator(), FACTORY, identity(), 0, false);
		assertEquals(100, facade.getNext().size());
		assertEquals(50, facade.getNext().size());
		assertEquals(0, facade.getNext().size());
	}

	@Test
	public void enumerationBatchesHoldAtMostTheFetchSize() throws Exception {
		EJBComponentInterfaceEnumerationFacadeImpl facade =
				new EJBComponentInterfaceEnumerationFacadeImpl(Collections.enumeration(keys(150)), FACTORY, identity(), 0, false);
		assertEquals(100, facade.getNext().size());
		assertEquals(50, facade.getNext().size());
		assertEquals(0, facade.getNext().size());
	}
}
