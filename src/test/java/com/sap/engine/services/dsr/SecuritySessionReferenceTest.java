package com.sap.engine.services.dsr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.security.SecuritySession;

import java.lang.reflect.Proxy;
import java.security.Principal;

import org.junit.Test;

/**
 * Weak references to security sessions, compared by their cached session data once the other
 * session is collected.
 */
public class SecuritySessionReferenceTest {

	private static SecuritySession session(final Principal principal) {
		return (SecuritySession) Proxy.newProxyInstance(SecuritySession.class.getClassLoader(),
				new Class[] {SecuritySession.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getSessionNumber":
						return 7L;
					case "getCreationTime":
						return 1000L;
					case "getPrincipal":
						return principal;
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return null;
					}
				});
	}

	@Test
	public void anAnonymousSessionIsComparedWithACollectedOne() {
		SecuritySessionReference anonymous = new SecuritySessionReference(session(null));
		SecuritySessionReference collected = new SecuritySessionReference(session(null));
		collected.clear();
		assertTrue(anonymous.equals(collected));

		SecuritySessionReference named = new SecuritySessionReference(session(() -> "alice"));
		assertFalse(named.equals(collected));
	}
}
