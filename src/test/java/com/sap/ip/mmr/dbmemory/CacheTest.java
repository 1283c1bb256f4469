package com.sap.ip.mmr.dbmemory;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.jmi.reflect.RefBaseObject;

import org.junit.Test;

/**
 * A cache built as a copy of a map holds the copied objects as fresh entries, so reading all
 * objects returns every one of them.
 */
public class CacheTest {

	private static RefBaseObject object(final String mofId) {
		return (RefBaseObject) Proxy.newProxyInstance(CacheTest.class.getClassLoader(),
			new Class[] { RefBaseObject.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("refMofId")) {
						return mofId;
					}
					if (method.getName().equals("hashCode")) {
						return new Integer(System.identityHashCode(proxy));
					}
					if (method.getName().equals("equals")) {
						return Boolean.valueOf(proxy == args[0]);
					}
					return mofId;
				}
			});
	}

	@Test
	public void copiedEntriesAreAllReturned() {
		Map m = new HashMap();
		for (int i = 0; i < 5; i++) {
			m.put("id" + i, object("id" + i));
		}
		Cache cache = new Cache(m);

		assertEquals(5, cache.getAll().size());
		assertEquals(5, cache.size());
	}
}
