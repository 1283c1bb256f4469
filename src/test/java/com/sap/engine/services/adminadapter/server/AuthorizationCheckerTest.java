package com.sap.engine.services.adminadapter.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.services.adminadapter.server.AuthorizationChecker.PermissionLevel;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The admin adapter's authorization checks: files are handled only inside the working directory,
 * and a caller the user management cannot answer for is refused.
 */
public class AuthorizationCheckerTest {

	/** A service context whose thread runs for the given principal (its session's security context object). */
	private static Object context(final Class<?> type, final String principal) {
		return Proxy.newProxyInstance(AuthorizationCheckerTest.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("getName")) {
					return principal;
				}
				Class<?> result = method.getName().equals("getContextObject") ? SecurityContextObject.class : method.getReturnType();
				return result.isInterface() ? context(result, principal) : null;
			}
		});
	}

	private final AuthorizationChecker checker = new AuthorizationChecker(
			(ApplicationServiceContext) context(ApplicationServiceContext.class, "Administrator"));

	@Test
	public void filesAreHandledOnlyInsideTheWorkingDirectory() throws Exception {
		checker.checkDirectory("log" + File.separator + "server.log", "read");
		checker.checkDirectory(new File("work/x.txt").getAbsolutePath(), "write");
		String[] outside = {".." + File.separator + "other.txt", "log" + File.separator + ".." + File.separator + ".." + File.separator + "x",
				new File("/").getAbsolutePath() + "etc", "."};
		for (String name : outside) {
			try {
				checker.checkDirectory(name, "delete");
				fail(name + " was let through");
			} catch (SecurityException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("You are not allowed to delete files outside"));
			}
		}
	}

	@Test
	public void aCallerTheUserManagementCannotAnswerForIsRefused() {
		for (PermissionLevel level : PermissionLevel.values()) {
			try {
				checker.checkAuthorization(level, "read");
				fail(level + " was granted");
			} catch (SecurityException e) {
				assertEquals("The user Administrator could not be authorized due to UME issues.", e.getMessage());
			}
		}
	}
}
