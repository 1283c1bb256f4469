package com.sap.engine.services.ejb.session.stateless;

import static org.junit.Assert.assertSame;

import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.ejb.session.Session;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

import org.junit.Test;

/**
 * The stateless session container restoring a failed-over session by its old key.
 */
public class StatelessContainerTest {

	private static Object proxy(final Class type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				return m.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(p))
						: m.getName().equals("toString") ? type.getSimpleName() : null;
			}
		});
	}

	/** A second restore with the same old key of a local-only bean gives the session's local object again. */
	@Test
	public void secondRestoreOfLocalBeanReturnsItsLocalObject() throws Exception {
		StatelessContainer container = new StatelessContainer() {
			{
				base = new HashMapLongObject();
				ejbLocalHome = (EJBLocalHome) proxy(EJBLocalHome.class);
			}
		};
		Session session = container.startSession();
		EJBLocalObject localObject = (EJBLocalObject) proxy(EJBLocalObject.class);
		session.setLocalObject(localObject);
		Hashtable map = new Hashtable();
		map.put(new Long(7), new Long(session.getSessionKey()));

		assertSame(localObject, container.restoreSession(7, map));
	}
}
