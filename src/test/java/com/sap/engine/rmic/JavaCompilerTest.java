package com.sap.engine.rmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RMI compiler compiles the sources it generates through JavaCompiler, on a compiler of
 * CompilationFactory (javac run as a process over an options file and a sources file): the
 * classes land in the destination and load; a source that does not compile makes compile()
 * answer false.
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
}
