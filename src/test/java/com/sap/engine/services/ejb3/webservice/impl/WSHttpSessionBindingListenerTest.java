package com.sap.engine.services.ejb3.webservice.impl;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import org.junit.Test;

public class WSHttpSessionBindingListenerTest {

	/**
	 * The session's bean attribute was already removed when the synchronization attribute goes (an
	 * invalidation removes attributes in any order): the unbinding does nothing and does not fail.
	 */
	@Test
	public void unboundAfterTheBeanAttributeIsGone() {
		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpSession.class}, (proxy, method, args) -> null);
		new WSHttpSessionBindingListener().valueUnbound(new HttpSessionBindingEvent(session,
				"app*demo-ejb.jar*GreeterBean*destroyer"));
	}
}
