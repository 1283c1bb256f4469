package com.sap.engine.services.orpersistence.container.deploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.Module;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * The OR persistence module detector as the deploy service's generation calls it: for each archive
 * of an application extracted to its temporary folder, detectModule(temp folder, archive URI) tells
 * whether it is a persistence module (a jar with META-INF/persistence.xml, a war with
 * WEB-INF/classes/META-INF/persistence.xml or a library jar with one in its extracted WEB-INF/lib).
 */
public class ORPersistenceModuleDetectorTest {

	private static final String PERSISTENCE_XML = "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
			+ "<persistence-unit name=\"shop\"/></persistence>";

	private static void jar(File file, String... entries) throws Exception {
		file.getParentFile().mkdirs();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				out.putNextEntry(new JarEntry(entry));
				out.write(PERSISTENCE_XML.getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
	}

	@Test
	public void aPersistenceArchiveOfAnApplicationIsAModule() throws Exception {
		File temp = Files.createTempDirectory("orpdeploy").toFile();
		jar(new File(temp, "lib/shop.jar"), "META-INF/persistence.xml", "com/shop/Item.class");
		ModuleDetector detector = new ORPersistenceModuleDetector();

		Module module = detector.detectModule(temp, "lib/shop.jar");
		assertEquals("orpersistence", module.getModuleType());
		assertEquals("lib/shop.jar", module.getUri());
		assertEquals(new File(temp, "lib/shop.jar").getAbsolutePath(), module.getAbsolutePath());

		jar(new File(temp, "util.jar"), "com/shop/Util.class");
		assertNull(detector.detectModule(temp, "util.jar"));
		assertNull(detector.detectModule(temp, "application.xml"));
	}

	@Test
	public void aWebArchiveIsAModuleByItsClassesOrAJarOfItsExtractedLibraries() throws Exception {
		File temp = Files.createTempDirectory("orpdeploy").toFile();
		ModuleDetector detector = new ORPersistenceModuleDetector();

		jar(new File(temp, "direct.war"), "WEB-INF/classes/META-INF/persistence.xml");
		assertEquals("orpersistence", detector.detectModule(temp, "direct.war").getModuleType());

		// a war whose persistence unit is in a library jar: found in the war's extracted folder
		jar(new File(temp, "web.war"), "WEB-INF/web.xml");
		assertNull("not extracted: not declared as a web module", detector.detectModule(temp, "web.war"));
		new File(temp, "web.extracted.war").mkdirs();
		assertNull("no WEB-INF/lib", detector.detectModule(temp, "web.war"));
		File lib = new File(temp, "web.extracted.war/WEB-INF/lib");
		jar(new File(lib, "other.jar"), "META-INF/MANIFEST.MF");
		new File(lib, "folder.jar").mkdirs();
		assertNull(detector.detectModule(temp, "web.war"));
		jar(new File(lib, "units.jar"), "META-INF/persistence.xml");
		Module module = detector.detectModule(temp, "web.war");
		assertEquals("web.war", module.getUri());
		assertEquals("orpersistence", module.getModuleType());

		// the extracted content is a file, not a folder
		jar(new File(temp, "broken.war"), "WEB-INF/web.xml");
		Files.write(new File(temp, "broken.extracted.war").toPath(), new byte[0]);
		try {
			detector.detectModule(temp, "broken.war");
			fail();
		} catch (GenerationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("does not denote a directory"));
		}
	}

	@Test
	public void anArchiveThatCannotBeReadStopsTheGeneration() throws Exception {
		File temp = Files.createTempDirectory("orpdeploy").toFile();
		Files.write(new File(temp, "bad.jar").toPath(), "no zip".getBytes(StandardCharsets.UTF_8));
		try {
			new ORPersistenceModuleDetector().detectModule(temp, "bad.jar");
			fail();
		} catch (GenerationException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot detect persistence unit modules in 'bad.jar'"));
		}
	}
}
