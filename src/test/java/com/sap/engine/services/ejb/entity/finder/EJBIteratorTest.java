package com.sap.engine.services.ejb.entity.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJBObject;

import org.junit.Test;

/**
 * The client iterator of a remote finder result, over a finder key that hands out one full block
 * of keys and then an empty one.
 */
public class EJBIteratorTest {

	@Test
	public void removeLastOfFullBlockAfterHasNext() {
		final EJBObject[] block = new EJBObject[MultipleFinderKey.PORTION_SIZE];
		for (int i = 0; i < block.length; i++) {
			final Integer pk = Integer.valueOf(i);
			block[i] = (EJBObject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {EJBObject.class},
					(p, m, a) -> m.getName().equals("getPrimaryKey") ? pk : null);
		}
		final List<Object> removed = new ArrayList<Object>();
		final int[] calls = {0};
		MultipleFinderKey keys = (MultipleFinderKey) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MultipleFinderKey.class}, (p, m, a) -> {
					if (m.getName().equals("nextCache")) {
						return calls[0]++ == 0 ? block : new EJBObject[MultipleFinderKey.PORTION_SIZE];
					}
					if (m.getName().equals("remove")) {
						removed.add(a[0]);
						return Boolean.TRUE;
					}
					return null;
				});
		EJBIterator it = new EJBIterator(keys);
		for (int i = 0; i < block.length; i++) {
			it.next();
		}
		// hasNext loads the next block, which is empty
		assertFalse(it.hasNext());
		it.remove();
		assertEquals(Arrays.asList((Object) Integer.valueOf(99)), removed);
	}
}
