package com.sap.engine.services.ejb3.facades.internal.impl.server;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;

import org.junit.Test;

/**
 * Binding and destroying JNDI contexts through the facade under its shared read/write lock.
 */
public class JNDIFacadeImplTest {

	/** A context whose calls are recorded; each lookup gives another such context, each list an empty one. */
	private static Context context(final List<String> calls) {
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] args) {
						calls.add(m.getName());
						if (m.getName().equals("lookup")) {
							return context(calls);
						}
						if (m.getName().equals("list")) {
							return Proxy.newProxyInstance(NamingEnumeration.class.getClassLoader(), new Class[] {NamingEnumeration.class},
									new InvocationHandler() {
										public Object invoke(Object q, Method n, Object[] a) {
											return n.getName().startsWith("has") ? Boolean.FALSE : null;
										}
									});
						}
						return null;
					}
				});
	}

	/** While a bind holds the lock, destroyContexts touches no context until the bind is over. */
	@Test
	public void destroyContextsWaitsForARunningBind() throws Exception {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		final Context root = context(calls);
		final JNDIFacadeImpl facade = new JNDIFacadeImpl();
		Thread destroyer = new Thread() {
			public void run() {
				try {
					facade.destroyContexts(root, "app/beans");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		List<String> seenDuringBind;
		JNDIFacadeImpl.fairReadWriteLock.readLock().lock();
		try {
			destroyer.start();
			while (!JNDIFacadeImpl.fairReadWriteLock.hasQueuedThread(destroyer) && destroyer.isAlive()) {
				Thread.yield();
			}
			seenDuringBind = new ArrayList<String>(calls);
		} finally {
			JNDIFacadeImpl.fairReadWriteLock.readLock().unlock();
		}
		destroyer.join();
		assertEquals(new ArrayList<String>(), seenDuringBind);
	}
}
