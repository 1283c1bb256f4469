package com.sap.engine.services.ejb3.model.utils;

import static com.sap.engine.services.ejb3.model.builders.ModuleJars.build;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.EJBLocalRef;
import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.ModuleJars;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JNDIEJBRefsUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A bean's @EJB fields count as remote or local refs by the interface the referenced bean offers. */
	@Test
	public void annotatedRefsAreSortedIntoRemoteAndLocal() throws Exception {
		Module module = build(new ModuleJars(tmp).jar(null,
				"package demo; public interface Greeter { String greet(String who); }",
				"package demo; public interface Counter { int next(); }",
				"package demo; @javax.ejb.Stateless @javax.ejb.Remote(Greeter.class) public class GreeterBean implements Greeter {"
						+ " public String greet(String who) { return who; } }",
				"package demo; @javax.ejb.Stateless @javax.ejb.Local(Counter.class) public class CounterBean implements Counter {"
						+ " public int next() { return 1; } }",
				"package demo; public interface Client { void run(); }",
				"package demo; @javax.ejb.Stateless @javax.ejb.Local(Client.class) public class ClientBean implements Client {"
						+ " @javax.ejb.EJB Greeter greeter; @javax.ejb.EJB Counter counter; public void run() { } }"));
		Bean client = module.getBeans().stream().filter(b -> b.getBeanName().equals("ClientBean")).findFirst().get();

		Set remote = JNDIEJBRefsUtil.getEJBRemoteRefs(client);
		assertEquals(remote.toString(), 1, remote.size());
		assertTrue(remote.toString(), remote.iterator().next() instanceof EJBRef);
		Set local = JNDIEJBRefsUtil.getEJBLocalRefs(client);
		assertEquals(local.toString(), 1, local.size());
		assertTrue(local.toString(), local.iterator().next() instanceof EJBLocalRef);
	}
}
