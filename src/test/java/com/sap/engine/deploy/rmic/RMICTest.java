package com.sap.engine.deploy.rmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator run from the console as the README says (it hands the work to a child JVM of its
 * own): for a remote class it writes and compiles the P4 stub and skeleton and, with -iiop, the
 * IIOP stub and tie.
 */
public class RMICTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void generatesAndCompilesP4AndIiopStubsOfARemoteClass() throws Exception {
		File src = folder.newFolder("src");
		File classes = folder.newFolder("classes");
		new File(src, "shop").mkdir();
		Files.write(new File(src, "shop/Counter.java").toPath(), ("package shop; public interface Counter extends java.rmi.Remote {"
			+ " int add(int n) throws java.rmi.RemoteException; }").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(src, "shop/CounterImpl.java").toPath(), ("package shop; public class CounterImpl implements Counter { int sum;"
			+ " public int add(int n) { return sum += n; } }").getBytes(StandardCharsets.UTF_8));
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
			new File(src, "shop/Counter.java").getPath(), new File(src, "shop/CounterImpl.java").getPath()));

		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")) + File.pathSeparator + classes;
		Process rmic = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
			RMIC.class.getName(), "-dc", src.getPath(), "-d", classes.getPath(), "-iiop", "shop.CounterImpl")
			.redirectErrorStream(true).start();
		String output = new String(rmic.getInputStream().readAllBytes());
		assertEquals(output, 0, rmic.waitFor());
		for (String name : new String[] {"Counter_Stub", "CounterImpl_Skel", "_Counter_Stub", "_CounterImpl_Tie"}) {
			assertTrue(name + " in " + output, new File(classes, "shop/" + name + ".class").exists());
			assertTrue(name + " kept", new File(src, "shop/" + name + ".java").exists());
		}
	}
}
