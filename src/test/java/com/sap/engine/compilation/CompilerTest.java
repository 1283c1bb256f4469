package com.sap.engine.compilation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A compiler of CompilationFactory takes generated sources as streams, compiles them with the
 * class path its resolver gives for a component of the server and hands back the classes as a
 * jar; the service's javac settings and a failed compilation as the EJB deploy reports it.
 */
public class CompilerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String tmp;

	@Before
	public void compilersInTheTestsFolder() throws Exception {
		tmp = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", folder.newFolder("tmp").getPath());
	}

	@After
	public void restore() {
		System.setProperty("java.io.tmpdir", tmp);
		Compiler.setDefaultXmx(0);
		Compiler.setDefaultExe(null);
	}

	@Test
	public void compilesSourcesAgainstAResolvedLibraryIntoAJarOfClassesThatLoad() throws Exception {
		Compiler libCompiler = CompilationFactory.getCompiler((java.util.Properties) null);
		libCompiler.addSourceToCompile(source("lib.text", "Names", "package lib.text; public class Names { public static String of(String s) { return \"<\" + s + \">\"; } }"));
		libCompiler.compile();
		File lib = new File(folder.getRoot(), "names.jar");
		try (JarFile jar = libCompiler.loadCompiledClasses()) {
			Files.copy(new File(jar.getName()).toPath(), lib.toPath());
		}
		libCompiler.close();

		Compiler compiler = CompilationFactory.getCompiler("deploy_generator");
		compiler.setResolver(new ClasspathResolverInterface() {
			public String setDependancyFromLibrary(String name) {
				return "names".equals(name) ? lib.getPath() + File.pathSeparator : null;
			}
			public String setDependancyFromService(String name) { return null; }
			public String setDependancyFromInterface(String name) { return null; }
			public String setDependancyFromApplication(String name) { return null; }
		});
		compiler.setDependancyFromLibrary("names");
		compiler.setNowarn(true);
		compiler.setEncoding("UTF-8");
		compiler.addSourceToCompile(source("gen.a.b", "Hello_Stub", "package gen.a.b; public class Hello_Stub implements java.util.function.Supplier<String> { public String get() { return lib.text.Names.of(Util.WORD); } }"));
		compiler.addSourceToCompile(source("gen.a.b", "Util", "package gen.a.b; class Util { static final String WORD = \"h\u00e9llo\"; }"));
		compiler.setJavacXmx(128);
		compiler.compile();

		try (JarFile jar = compiler.loadCompiledClasses()) {
			assertNotNull(jar.getEntry("gen/a/b/Hello_Stub.class"));
			assertNotNull(jar.getEntry("gen/a/b/Util.class"));
			try (URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar.getName()).toURI().toURL(), lib.toURI().toURL()}, null)) {
				Object stub = loader.loadClass("gen.a.b.Hello_Stub").getDeclaredConstructor().newInstance();
				assertEquals("<h\u00e9llo>", stub.getClass().getMethod("get").invoke(stub));
			}
		}
		// close leaves nothing of the compiler's folder (its sources file too, with a heap option)
		compiler.close();
		assertFalse(new File(System.getProperty("java.io.tmpdir"), "deploy_generator").exists());
	}

	@Test
	public void javacSettingsOfTheServiceAndFailuresAsTheCallersSeeThem() throws Exception {
		// the classpath resolver service's javac.Xmx: every compiler without its own value
		Compiler.setDefaultXmx(256);
		Compiler compiler = CompilationFactory.getCompiler("first");
		assertEquals("-J-Xmx256m", compiler.getExCommandLineParams().commandLine.get(0));
		Compiler own = CompilationFactory.getCompiler("second");
		own.setJavacXmx(64);
		assertEquals("-J-Xmx64m", own.getExCommandLineParams().commandLine.get(0));
		try {
			CompilationFactory.getCompiler("first");
			fail("a second compiler of one name");
		} catch (java.io.IOException expected) {
		}

		// a source that does not compile: its errors in the error message (the EJB deploy reports them)
		compiler.addSourceToCompile(source("", "Broken", "public class Broken { int x = ; }"));
		try {
			compiler.compile();
			fail("compiled a broken source");
		} catch (CompilerException e) {
			assertFalse((e instanceof CompilerProcessFailureException));
			assertTrue(compiler.getErrorMessage(), compiler.getErrorMessage().contains("Broken.java:1: error"));
		}

		// javac.executable naming no program: the process cannot be run
		Compiler.setDefaultExe(new File(folder.getRoot(), "no-javac").getPath());
		try {
			compiler.compile();
			fail("ran a missing executable");
		} catch (CompilerProcessFailureException expected) {
			assertTrue(expected.getMessage().contains("no-javac"));
		}
	}

	@Test
	public void aSourceGivenAgainShorterReplacesTheFirstWhole() throws Exception {
		Compiler compiler = CompilationFactory.getCompiler("again");
		compiler.addSourceToCompile(source("gen", "Again", "package gen; public class Again { static final String WORD = \"a longer first text\"; }"));
		compiler.addSourceToCompile(source("gen", "Again", "package gen; public class Again { }"));
		compiler.compile();
		try (JarFile jar = compiler.loadCompiledClasses()) {
			assertNotNull(jar.getEntry("gen/Again.class"));
		}
		compiler.close();
	}

	private static PureSource source(String pack, String name, String text) {
		return new PureSource(pack, name, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}
}
