package com.sap.engine.services.appclient.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.InjectionTargetType;
import com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType;
import com.sap.engine.lib.descriptors5.javaee.JndiNameType;
import com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application client launcher injects the environment of the client's descriptor into the
 * static fields of its classes (ReflectionHelper.inject), looked up under java:comp/env in the
 * client's naming context, and then calls the @PostConstruct methods, those of superclasses first.
 * The naming context here is a map behind the JNDI initial context.
 */
public class ReflectionHelperTest {

	static final Map<String, Object> BOUND = new HashMap<String, Object>();

	static final List<String> CALLS = new ArrayList<String>();

	/** The client's naming context: lookups of the names bound in BOUND. */
	public static class MapContextFactory implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (proxy, method, args) -> {
				if (method.getName().equals("lookup")) {
					Object value = BOUND.get(String.valueOf(args[0]));
					if (value == null) {
						throw new NameNotFoundException(String.valueOf(args[0]));
					}
					return value;
				}
				return null;
			});
		}
	}

	public static class Base {
		private static Integer retries;

		static void setUp() {
			CALLS.add("Base.setUp retries=" + retries);
		}
	}

	public static class Client extends Base {
		private static String greeting;

		private static void init() {
			CALLS.add("Client.init greeting=" + greeting);
		}
	}

	@BeforeClass
	public static void naming() {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MapContextFactory.class.getName());
	}

	/** ReflectionHelper made its context at its loading; other tests get none. */
	@AfterClass
	public static void noNaming() {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
	}

	private static <T extends com.sap.engine.lib.descriptors5.javaee.String> T text(T type, String value) {
		type.set_value(value);
		return type;
	}

	private static EnvEntryType envEntry(String name, String targetClass, String field) {
		InjectionTargetType target = new InjectionTargetType();
		if (targetClass != null) {
			target.setInjectionTargetClass(text(new FullyQualifiedClassType(), targetClass));
		}
		target.setInjectionTargetName(text(new JavaIdentifierType(), field));
		EnvEntryType entry = new EnvEntryType();
		entry.setEnvEntryName(text(new JndiNameType(), name));
		entry.setInjectionTarget(new InjectionTargetType[] {target});
		return entry;
	}

	private static LifecycleCallbackType callback(Class<?> clazz, String method) {
		LifecycleCallbackType callback = new LifecycleCallbackType();
		callback.setLifecycleCallbackClass(text(new FullyQualifiedClassType(), clazz.getName()));
		callback.setLifecycleCallbackMethod(text(new JavaIdentifierType(), method));
		return callback;
	}

	@Test
	public void injectsTheEnvironmentAndCallsPostConstructParentsFirst() {
		BOUND.put("java:comp/env/greeting", "hello");
		BOUND.put("java:comp/env/retries", Integer.valueOf(3));
		ApplicationClientType model = new ApplicationClientType();
		// no target class: the main class and its superclasses hold the field
		model.setEnvEntry(new EnvEntryType[] {envEntry("greeting", Client.class.getName(), "greeting"), envEntry("retries", null, "retries")});
		model.setPostConstruct(new LifecycleCallbackType[] {callback(Client.class, "init"), callback(Base.class, "setUp")});

		ReflectionHelper.inject(model, Client.class);
		assertEquals("hello", Client.greeting);
		assertEquals(Integer.valueOf(3), Base.retries);

		CALLS.clear();
		ReflectionHelper.callPostContructMethod(model, Client.class);
		assertEquals("[Base.setUp retries=3, Client.init greeting=hello]", CALLS.toString());

		ApplicationClientType wrong = new ApplicationClientType();
		wrong.setEnvEntry(new EnvEntryType[] {envEntry("greeting", Client.class.getName(), "salutation")});
		try {
			ReflectionHelper.inject(wrong, Client.class);
			fail("a field the class does not have was injected");
		} catch (AppClientException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not inject resources: There is no field with name 'salutation'"));
		}
	}
}
