package com.sap.engine.services.ejb3.model.builders;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.rules.TemporaryFolder;

/**
 * EJB module jars for the model's tests: sources compiled and packed with their descriptors, and the module
 * built from a jar as the standalone deploy readers build it (annotation metadata read from the jar, then
 * CompositeModuleBuilder over a JarModuleResourceProvider).
 */
public class ModuleJars {

	public static final String EJB_JAR = "META-INF/ejb-jar.xml";

	public static final String NS = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">";

	private final TemporaryFolder tmp;

	public ModuleJars(TemporaryFolder tmp) {
		this.tmp = tmp;
	}

	public static Module build(File jar) throws Exception {
		return build(jar, new ArrayList<String>());
	}

	public static Module build(File jar, List<String> warnings) throws Exception {
		ReadResult metadata = new ReaderFactory().getReader().read(new File[] { jar });
		JarModuleResourceProvider provider = new JarModuleResourceProvider("demoApp", jar, metadata);
		Module module = new CompositeModuleBuilder().buildModule("demoApp", provider, warnings);
		assertEquals(jar.getName(), module.getModuleName());
		return module;
	}

	public static Bean onlyBean(Module module) {
		assertEquals(1, module.getBeans().size());
		return module.getBeans().iterator().next();
	}

	public static InputStream stream(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	public File jar(String ejbJarXml, String... sources) throws Exception {
		return jarOf(ejbJarXml == null ? Map.of() : Map.of(EJB_JAR, ejbJarXml), sources);
	}

	/** Compiles the sources and packs their classes and the given descriptors into a jar. */
	public File jarOf(Map<String, String> descriptors, String... sources) throws Exception {
		Path src = tmp.newFolder().toPath();
		Path classes = tmp.newFolder().toPath();
		List<String> args = new ArrayList<String>();
		args.addAll(List.of("-proc:none", "-d", classes.toString(), "-cp", System.getProperty("java.class.path")));
		for (String source : sources) {
			String name = source.replaceAll("(?s).*\\b(?:interface|class) (\\w+).*", "$1");
			Path file = src.resolve(name + ".java");
			Files.write(file, source.getBytes(StandardCharsets.UTF_8));
			args.add(file.toString());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		File jar = new File(tmp.newFolder(), "demo-ejb.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> walk = Files.walk(classes)) {
			for (Map.Entry<String, String> descriptor : descriptors.entrySet()) {
				out.putNextEntry(new JarEntry(descriptor.getKey()));
				out.write(descriptor.getValue().getBytes(StandardCharsets.UTF_8));
			}
			for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(p).toString().replace(File.separatorChar, '/')));
				out.write(Files.readAllBytes(p));
			}
		}
		return jar;
	}
}
