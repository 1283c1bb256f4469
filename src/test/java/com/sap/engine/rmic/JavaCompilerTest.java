package com.sap.engine.rmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.P4StubSkeletonGenerator;
import com.sap.engine.services.rmi_p4.StubImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RMI compiler compiles the sources it generates through JavaCompiler, on a compiler of
 * CompilationFactory (javac run as a process over an options file and a sources file): the
 * classes land in the destination and load; a source that does not compile makes compile()
 * answer false. As the rmic tool does for a remote class: its P4 stub and skeleton generated and
 * compiled, the broker exports an object of the class with that skeleton and narrows it to the stub.
 */
public class JavaCompilerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void compilesTheAddedClassesIntoTheDestination() throws Exception {
		// the compilers' folders, one kept after the failed compilation, go to the test's folder
		String tmp = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", folder.newFolder("tmp").getPath());
		try {
			compile();
		} finally {
			System.setProperty("java.io.tmpdir", tmp);
		}
	}

	private void compile() throws Exception {
		File dest = folder.newFolder("gen");
		new File(dest, "p").mkdir();
		Files.write(new File(dest, "p/Greeting_Stub.java").toPath(),
			"package p; public class Greeting_Stub implements java.util.function.Supplier<String> { public String get() { return \"hello \" + q.Name.NAME; } }"
				.getBytes(StandardCharsets.UTF_8));
		new File(dest, "q").mkdir();
		Files.write(new File(dest, "q/Name.java").toPath(),
			"package q; public class Name { public static final String NAME = \"stub\"; }".getBytes(StandardCharsets.UTF_8));

		JavaCompiler compiler = new JavaCompiler("");
		compiler.setDestination(dest.getPath());
		compiler.addClass(dest.getPath(), "p.Greeting_Stub");
		compiler.addClass(dest.getPath(), "q.Name.java");
		compiler.addClass(dest.getPath(), "q.Name");
		assertEquals(2, compiler.getClassFileNames().length);
		assertTrue(compiler.compile());

		assertTrue(new File(dest, "q/Name.class").isFile());
		try (URLClassLoader loader = new URLClassLoader(new URL[] {dest.toURI().toURL()})) {
			Object stub = loader.loadClass("p.Greeting_Stub").getDeclaredConstructor().newInstance();
			assertEquals("hello stub", ((java.util.function.Supplier<?>) stub).get());
		}

		Files.write(new File(dest, "p/Broken.java").toPath(), "package p; public class Broken { int x = ; }".getBytes(StandardCharsets.UTF_8));
		compiler.clear();
		compiler.addClass(dest.getPath(), "p.Broken");
		assertFalse(compiler.compile());
		assertFalse(new File(dest, "p/Broken.class").exists());
	}

	@Test
	public void compilesTheGeneratedP4StubAndSkeletonOfARemoteClass() throws Exception {
		String tmp = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", folder.newFolder("tmp").getPath());
		try {
			compileP4();
		} finally {
			System.setProperty("java.io.tmpdir", tmp);
		}
	}

	private void compileP4() throws Exception {
		File src = folder.newFolder("src");
		File classes = folder.newFolder("classes");
		new File(src, "shop").mkdir();
		Files.write(new File(src, "shop/Counter.java").toPath(), ("package shop; public interface Counter extends java.rmi.Remote {"
			+ " int add(int n) throws java.rmi.RemoteException; String[] names(java.util.List<String> l) throws java.rmi.RemoteException; }").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(src, "shop/CounterImpl.java").toPath(), ("package shop; public class CounterImpl implements Counter { int sum;"
			+ " public int add(int n) { return sum += n; } public String[] names(java.util.List<String> l) { l.add(\"x\"); return l.toArray(new String[0]); } }").getBytes(StandardCharsets.UTF_8));
		// the tool's class path: the JVM's (here the test's) and the remote class's
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")) + File.pathSeparator + classes;
		JavaCompiler compiler = new JavaCompiler(cp);
		compiler.setDestination(classes.getPath());
		compiler.addClass(src.getPath(), "shop.Counter");
		compiler.addClass(src.getPath(), "shop.CounterImpl");
		assertTrue(compiler.compile());

		try (URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader())) {
			Class<?> impl = loader.loadClass("shop.CounterImpl");
			Vector<?> generated = new P4StubSkeletonGenerator(impl, src.getPath(), null).generate();
			assertEquals(Arrays.asList("shop/Counter_Stub", "shop/CounterImpl_Skel"), generated);
			compiler.clear();
			compiler.setClassPath(cp);
			for (Object name : generated) {
				compiler.addClass(src.getPath(), (String) name);
			}
			assertTrue(compiler.compile());
			compiler.delete();
			assertFalse(new File(src, "shop/Counter_Stub.java").exists());

			Properties local = new Properties();
			local.setProperty("host", "127.0.0.1");
			P4ObjectBroker broker = P4ObjectBroker.init(local);
			P4RemoteObject exported = broker.loadObject((Remote) impl.getDeclaredConstructor().newInstance());
			assertEquals("shop.CounterImpl_Skel", exported.getInfo().skeleton.getClass().getName());
			Class<?> counter = loader.loadClass("shop.Counter");
			Object stub = broker.narrow(exported, counter);
			assertEquals("shop.Counter_Stub", stub.getClass().getName());
			assertTrue(((StubImpl) stub).isLocal);
			assertEquals(5, counter.getMethod("add", int.class).invoke(stub, 5));
			assertEquals(12, counter.getMethod("add", int.class).invoke(stub, 7));
			// a local call gets a copy of its argument
			List<String> names = new ArrayList<>(Arrays.asList("a"));
			assertEquals(Arrays.asList("a", "x"), Arrays.asList((String[]) counter.getMethod("names", List.class).invoke(stub, names)));
			assertEquals(Arrays.asList("a"), names);
		}
	}
}
